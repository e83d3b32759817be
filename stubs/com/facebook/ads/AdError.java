// Stand-in for Facebook Audience Network's AdError: why no ad came (never reported here, since
// every load is answered with a placeholder ad).
package com.facebook.ads;

/**
 * Has no error code, unlike the library's AdError.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
