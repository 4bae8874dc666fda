package com.norrolin.petconsumer.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolin.petconsumer.R;

import org.xutils.x;

/**
 * A screen under the app's own title bar (layout_action_bar). setContentView puts the subclass
 * layout below the bar, injects the xUtils fields and then runs initView, initContent and
 * setListener in that order. Bar clicks arrive with the views R.id.actionbar_layout_left and
 * R.id.actionbar_layout_right.
 */
public abstract class ActionBarActivity extends BaseActivity
{
    private View mLayoutBar;
    private View mLayoutLeft;
    private View mLayoutRight;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private TextView mTvRight;

    public abstract void initView();

    public abstract void initContent();

    public abstract void setListener();

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(R.layout.layout_action_bar);
        mLayoutBar = findViewById(R.id.actionbar_layout_bar);
        mLayoutLeft = findViewById(R.id.actionbar_layout_left);
        mLayoutRight = findViewById(R.id.actionbar_layout_right);
        mTvTitle = (TextView) findViewById(R.id.actionbar_tv_title);
        mIvRight = (ImageView) findViewById(R.id.actionbar_iv_right);
        mTvRight = (TextView) findViewById(R.id.actionbar_tv_right);
        mTvTitle.setText(getTitle());
        ViewGroup content = (ViewGroup) findViewById(R.id.actionbar_layout_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        x.view().inject(this);
        initView();
        initContent();
        setListener();
    }

    /**
     * Writes the bar title (the bar exists once setContentView has run).
     */
    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);
        if (mTvTitle != null)
        {
            mTvTitle.setText(title);
        }
    }

    public void setTitlecolor(int color)
    {
        mTvTitle.setTextColor(color);
    }

    /**
     * Bar background; callers pass a resolved colour value, not a resource id.
     */
    public void setBackgroundColor(int color)
    {
        mLayoutBar.setBackgroundColor(color);
    }

    public void setOnLeftClickListener(View.OnClickListener listener)
    {
        mLayoutLeft.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener)
    {
        mLayoutRight.setOnClickListener(listener);
    }

    public void setRightVisibility(int visibility)
    {
        mLayoutRight.setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility)
    {
        mTvRight.setVisibility(visibility);
    }

    public void setRightText(String text)
    {
        mTvRight.setText(text);
    }

    public void setRightImageResource(int resId)
    {
        mIvRight.setImageResource(resId);
        mIvRight.setVisibility(View.VISIBLE);
    }
}
