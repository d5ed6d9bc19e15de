/*
 * Builds every subclass screen inside a shared frame that has a title bar. onCreate sets that
 * frame, finds the title view, inflates the subclass layout from getContentView into the content
 * area and then calls init. Because init runs last, subclasses can find both the bar views and
 * their own views there, and they set the title and back button from it.
 */
package com.sylerel.QHJY.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylerel.QHJY.R;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;

/**
 * 带标题栏的Activity，子类提供内容布局并在init中初始化
 */
public abstract class TopBarBaseActivity extends AppCompatActivity {

    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_bar);
        tvTitle = findViewById(R.id.base_title);
        ViewGroup content = findViewById(R.id.fl_content);
        // Attaching to content during inflation keeps the layout parameters of the subclass root.
        LayoutInflater.from(this).inflate(getContentView(), content, true);
        init(savedInstanceState);
    }

    protected abstract int getContentView();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * This overload takes a String, so a call with a String literal resolves here and changes only
     * the bar text, not the window title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    //左上角返回
    protected void setTopLeftButton() {
        View back = findViewById(R.id.iv_back);
        // Shown only when a subclass calls this method.
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the dialog so the caller can dismiss it when its work is done.
     */
    protected OnProcessFragment showLoadingFragment() {
        OnProcessFragment fragment = new OnProcessFragment();
        fragment.show(getSupportFragmentManager(), "loading");
        return fragment;
    }
}
