package best.free.apps.videoreward.BestActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.R;
import utils.AppUtils;

/**
 * Shown once a redeem request is made. Its layout holds only a static message; Back closes it.
 */
public class PaymentDoneActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_done);
        // Runs after setContentView, as AppUtils.init expects, so the window goes full screen.
        AppUtils.init(this);
    }
}
