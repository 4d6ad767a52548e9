package kr.co.telbera.openrider.common.activity;

import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity;

/**
 * Base of the older Java screens: subclasses build their views in setLayoutActivity and call
 * super at its end.
 */
public class BaseActivity extends BaseAppCompatActivity {

    /**
     * This default does nothing, so a subclass's super call adds no work.
     */
    protected void setLayoutActivity() {
    }
}
