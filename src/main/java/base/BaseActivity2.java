/*
 * Subclasses supply only getLayoutId(). The content view is set by the time super.onCreate
 * returns, so subclasses can call findViewById right after it.
 */
package base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalrelin.play11.R;

/** Inflates the subclass's layout; its toolbar, when it has one, is the action bar and goes back. */
public abstract class BaseActivity2 extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A layout without R.id.toolbar works: the toolbar steps are skipped and the action bar is
        // left as the theme provides it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
