/*
 * Presents two swipeable news pages, a recent-news feed and a commentary list, each a
 * SimpleAdapter over a list of maps. The activity registers itself as the callback of the shared
 * HomeManager, asks it for both lists, and gets the results back through onRequest. There the type
 * code chooses which list to fill, and failures come back through onError. The two buttons follow
 * the pager, so the button for the visible page is disabled. Tapping a row opens WebViewActivity
 * with that row's url and title.
 */
package com.ralvinor.qihuojiaoyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bumptech.glide.Glide;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.adapter.ViewPagerAdapter;
import com.sylerel.QHJY.bean.CommentData;
import com.sylerel.QHJY.bean.RecentBean;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.ralvinor.qihuojiaoyi.manager.HomeManager;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, onRequestCallback {
    private ViewPager mViewPager;
    private SimpleAdapter adapter;
    private TabLayout tabs;
    private Button zx, cj;
    /**
     * Each map in dataList is one recent-news row; its keys must match the from array given to the
     * first adapter.
     */
    private ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    private ArrayList<Map<String, Object>> dataList2 = new ArrayList<>();
    /**
     * Index 0 is the recent-news page and index 1 the commentary page, matching setCurrentItem and
     * onPageSelected.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private SimpleAdapter adapter2;
    private ListView mListView2;
    private ListView mListView;
    private OnProcessFragment loadingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initView();
    }

    private void initView() {
        mViewPager = findViewById(R.id.ViewPager);
        View iv_left = findViewById(R.id.iv_left);
        zx = findViewById(R.id.btn_sszx);
        cj = findViewById(R.id.btn_cjzx);
        iv_left.setOnClickListener(this);
        zx.setOnClickListener(this);
        cj.setOnClickListener(this);
        // The first page shows at start, so its button starts disabled.
        zx.setEnabled(false);
        LayoutInflater inflate = LayoutInflater.from(this);
        View view = inflate.inflate(R.layout.layout_sszx_list, null);
        View view2 = inflate.inflate(R.layout.layout_cjsj_list, null);
        mListView = view.findViewById(R.id.mListView);
        // Both layouts use the id mListView, so each is looked up inside its own inflated view to
        // get two separate lists.
        mListView2 = view2.findViewById(R.id.mListView);
        viewList.add(view);
        viewList.add(view2);
        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // The callback is registered before either request, so both results come back to this
        // activity.
        HomeManager.getInstance().setRequestCallback(this);
        getRecent();
        getCjdp();
    }

    private void getRecent() {
        // The from and to arrays pair by index: "title" to tv_title, "image" to image, and so on
        // through "time" to tv_time.
        adapter = new SimpleAdapter(
                this,
                dataList,
                R.layout.item_sszx,
                new String[]{"title", "image", "content", "author", "time"},
                new int[]{R.id.tv_title, R.id.image, R.id.tv_content, R.id.tv_author, R.id.tv_time});
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = (Map) parent.getItemAtPosition(position);
                // Map values are joined with an empty string, so a missing key is passed on as the
                // text "null".
                startActivity(new Intent(NewsDetailActivity.this, WebViewActivity.class).putExtra("url", map.get("url") + "").putExtra("title", map.get("title") + ""));
            }
        });
        // The result is delivered to onRequest with type TYPE_RECENT_NEWS.
        HomeManager.getInstance().getRecentNews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_sszx:
                zx.setEnabled(false);
                cj.setEnabled(true);
                mViewPager.setCurrentItem(0);

                break;
            case R.id.btn_cjzx:
                zx.setEnabled(true);
                cj.setEnabled(false);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    private void getCjdp() {
        HomeManager.getInstance().getCjDpList();
        // On this page the "time" value fills tv_content and the "img" value fills iv_pic.
        adapter2 = new SimpleAdapter(this, dataList2, R.layout.item_sscj, new String[]{"title", "time", "img"}, new int[]{R.id.tv_title, R.id.tv_content, R.id.iv_pic});
        mListView2.setAdapter(adapter2);
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = (Map) parent.getItemAtPosition(position);
                startActivity(new Intent(NewsDetailActivity.this, WebViewActivity.class).putExtra("url", map.get("url") + "").putExtra("title", map.get("title") + ""));
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping keeps the buttons in step with the page, as the button clicks in onClick do.
        switch (position) {
            case 0:
                zx.setEnabled(false);
                cj.setEnabled(true);
                break;
            case 1:
                zx.setEnabled(true);
                cj.setEnabled(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoading() {
        // The loading dialog is shown only on the first call; later calls return the existing one.
        getLoadingFragment();
    }


    // Shows the loading dialog only when it is created for the first time.
    public OnProcessFragment getLoadingFragment() {
        if (loadingFragment == null) {
            loadingFragment = new OnProcessFragment();
            loadingFragment.show(getSupportFragmentManager(), "");
        }
        return loadingFragment;
    }

    @Override
    public void onRequest(Object list, int type) {
        loadingFragment.dismiss();
        // Any type other than TYPE_RECENT_NEWS is handled as the commentary list.
        if (type == HomeManager.TYPE_RECENT_NEWS) {
            resoloveRecent(list);
        } else
            resolveComment(list);
    }

    private void resolveComment(Object list) {
        // The unchecked cast requires the delivered object to be a list of CommentData.DataBean.
        List<CommentData.DataBean> dpList = (List<CommentData.DataBean>) list;
        Map<String, Object> map;
        for (CommentData.DataBean com : dpList) {
            map = new HashMap<>();
            map.put("title", com.getTitle());
            map.put("time", CommonUtils.stampToDate(com.getAddtime()));
            map.put("url", com.getUrl());
            map.put("img", com.getThumb());
            // Rows are appended, so a second delivery adds to the existing rows instead of
            // replacing them.
            dataList2.add(map);
        }
        adapter2.notifyDataSetChanged();
        // Returning true tells SimpleAdapter that the image view is already bound through Glide;
        // false lets it bind text views as usual.
        adapter2.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view instanceof ImageView) {
                    Glide.with(NewsDetailActivity.this).load(data).into((ImageView) view);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onError(String msg) {
        // The dialog is dismissed before the error message is shown.
        loadingFragment.dismiss();
        ToastUtil.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HomeManager is a singleton, so its callback is cleared to let this activity go.
        HomeManager.getInstance().setRequestCallback(null);
    }

    private void resoloveRecent(Object list) {
        // The unchecked cast requires a list of RecentBean.RootBean.ListBean.
        List<RecentBean.RootBean.ListBean> datalist = (List<RecentBean.RootBean.ListBean>) list;
        for (RecentBean.RootBean.ListBean lb : datalist) {
            Map map = new HashMap<>();
            map.put("title", lb.getTitle());
            // The author is stored with a prefix, so the row shows the label and the name
            // together.
            map.put("author", "来源:" + lb.getAuthor());
            map.put("image", lb.getImglink());
            map.put("content", lb.getContent168());
            map.put("time", lb.getDate());
            map.put("url", lb.getUrl());
            dataList.add(map);
        }
        adapter.notifyDataSetChanged();
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view instanceof ImageView) {
                    // The placeholder image shows until Glide has loaded the row's image link.
                    Glide.with(NewsDetailActivity.this).load(data).placeholder(R.drawable.ic_default_image).into((ImageView) view);
                    return true;
                }
                return false;
            }
        });
    }

}
