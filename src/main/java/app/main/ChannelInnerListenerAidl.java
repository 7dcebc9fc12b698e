package app.main;

/**
 * The back button at the top of the settings screen: it closes the settings activity.
 */
public final class ChannelInnerListenerAidl implements android.view.View.OnClickListener {
    public final PasswordSettingFragment fragment;

    public ChannelInnerListenerAidl(PasswordSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View view) {
        if (fragment.activity != null) {
            fragment.activity.finish();
        }
    }
}
