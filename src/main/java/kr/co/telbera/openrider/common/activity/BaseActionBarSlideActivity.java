package kr.co.telbera.openrider.common.activity;

/**
 * Older Java screens opened over another one, with an action bar: subclasses set it up in
 * setLayoutActionbar and call super.
 */
public class BaseActionBarSlideActivity extends BaseActivity {

    /**
     * This default does nothing, so a subclass's super call adds no work.
     */
    protected void setLayoutActionbar() {
    }
}
