package customtabs;

import android.content.Intent;
import android.os.Bundle;

/** A Custom Tab launch: the VIEW intent with its extras, and the start animation. */
public class CustomTabLaunchParams {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    /**
     * Both fields are final, so a different launch needs a new instance.
     */
    public CustomTabLaunchParams(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
