package base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/** Sets the screen's layout, binds its views, then hands over to initView. */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before ButterKnife binds views from it, and
        // initView runs last so bound fields are already set.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    /** Opens the screen on top of a cleared task. */
    public void openTopActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        // CLEAR_TASK needs NEW_TASK; together they finish every activity in the task, so Back
        // leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
