/*
 * Shows a RecyclerView list of apps, where each card holds a name and a logo that Glide loads.
 * Tapping a card opens that item's link with an ACTION_VIEW intent. The adapter keeps the list
 * passed to its constructor rather than a copy, so changes to that list appear only after the
 * adapter is notified.
 */
package best.free.apps.videoreward;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * The constructor replaces this initial empty list with its argument.
     */
    ArrayList<AppItem> appItems = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public AppListAdapter(Context context, ArrayList<AppItem> appItems) {
        this.context = context;
        this.appItems = appItems;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return this.appItems.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder appViewHolder, int i) {
        appViewHolder.appNameView.setText(this.appItems.get(i).getAppName());
        // A new request is built on every bind; R.mipmap.ic_launcher is set as the placeholder on
        // the request.
        RequestBuilder requestBuilder = Glide.with(this.context).asDrawable().apply(new RequestOptions().placeholder(R.mipmap.ic_launcher));
        requestBuilder.load(this.appItems.get(i).getAppLogo());
        requestBuilder.into(appViewHolder.appLogoView);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item view is inflated with the parent's layout params but not attached; RecyclerView
        // attaches it itself.
        return new AppViewHolder(this.inflater.inflate(R.layout.adsui, viewGroup, false));
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView appLogoView;
        TextView appNameView;
       CardView appCardView;

        public AppViewHolder(View view) {
            super(view);
            this.appLogoView = view.findViewById(R.id.applogo);
            this.appNameView = view.findViewById(R.id.appname);
            this.appCardView = view.findViewById(R.id.ll_app);
            // Selecting the name view lets a marquee ellipsize scroll long names, if the layout
            // sets one.
            this.appNameView.setSelected(true);
            this.appCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition() gives the holder's current adapter position, so the
                        // link matches the item bound at the time of the tap.
                        AppListAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppListAdapter.this.appItems.get(getAdapterPosition()).getAppLink())));
                    } catch (ActivityNotFoundException e) {
                        // Thrown when no installed app handles the link. The user sees a short
                        // toast and the app does not crash.
                        Toast.makeText(AppListAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
