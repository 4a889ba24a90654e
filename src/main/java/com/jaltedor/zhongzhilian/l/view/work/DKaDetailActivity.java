/*
 * Shows one day's clock-in records for a work entry and routes each record's buttons to the
 * clock-in or make-up screens. start packs the entry into the intent under "bean". initView reads
 * it back, wires a vertical list to DKaDetailAdapter and stamps today's date and time into the two
 * header views. Every onResume then asks the server for that day's details, using the date text
 * shown in timeView1 and the entry's id, and replaces the adapter's list. So returning from any
 * screen opened here refreshes the records.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.DKaDetailAdapter;
import com.jaltedor.zhongzhilian.l.entity.DkDetailBean;
import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class DKaDetailActivity extends BaseActivity {

    @BindView(R.id.timeView1)
    TextView timeView1;
    @BindView(R.id.timeView2)
    TextView timeView2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DKaDetailActivity activity;
    private DKaDetailAdapter adapter;
    /**
     * Read from the "bean" extra in initView; loadData does nothing while it is null.
     */
    private WorkEntity.WorkDetailEntity item;

    public static void start(Context context, WorkEntity.WorkDetailEntity item) {
        Intent intent = new Intent(context, DKaDetailActivity.class);
        intent.putExtra("bean", item);
        context.startActivity(intent);
    }

    public DKaDetailActivity() {
        super(R.layout.activity_dka_detail);
    }

    @Override
    protected void initView() {
        this.activity = this;
        this.item = (WorkEntity.WorkDetailEntity) getIntent().getSerializableExtra("bean");

        this.adapter = new DKaDetailAdapter(activity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The adapter reports a type string together with the tapped record. onUClick handles the
        // start-of-work side and onDClick the end-of-work side, passing true or false as the
        // direction flag, and types not matched here are ignored.
        adapter.setListener(new DKaDetailAdapter.ClickDkListener() {
            @Override
            public void onUClick(String type, SignTrackEntity item) {
                if ("1".equals(type) || "2".equals(type)) { //打卡
                    ClockInActivity.start(activity, item.order_id + "", item.worktype_id + "", true, item.id + "");
                } else if ("6".equals(type)) { //补卡
                    ReClockInActivity.start(activity, item, true);
                } else if ("10".equals(type)) { //过期补卡
                    // Asks for confirmation in a dialog before opening the clock-in screen with
                    // the extra argument 10.
                    tipCommon("您已过上班打卡时间 是否继续打卡", (dialog, which) -> {
                        ClockInActivity.start(activity, item.order_id + "", item.worktype_id + "", true, item.id + "", 10);
                    });

                }

            }

            @Override
            public void onDClick(String type, SignTrackEntity item) {
                // Same routing as onUClick but for the end-of-work side, so every launch from here
                // passes false.
                if ("4".equals(type) || "3".equals(type)) {
                    ClockInActivity.start(activity, item.order_id + "", item.worktype_id + "", false, item.id + "");
                } else if ("6".equals(type)) { //补卡
                    ReClockInActivity.start(activity, item, false);
                } else if ("10".equals(type)) { //过期补卡
                    tipCommon("您已过下班打卡时间 是否继续打卡", (dialog, which) -> {
                        ClockInActivity.start(activity, item.order_id + "", item.worktype_id + "", false, item.id + "", 10);
                    });
                }
            }
        });

        // Must run before loadData, because the request's date parameter is read back from the
        // text timeView1 receives here.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void initData() {
        long now = System.currentTimeMillis();
        // Formats with pattern yyyy-MM-dd; loadData sends this exact text as "date", so changing
        // the pattern changes the request.
        timeView1.setText(new SimpleDateFormat("yyyy-MM-dd").format(now));
        timeView2.setText("当前时间:" + new SimpleDateFormat("HH:mm").format(now));
    }

    private void loadData() {
        Log.i("Test", "1111111111");
        // Returns early when called before initView has stored the activity and the intent entry.
        if (activity == null || item == null) {
            return;
        }

        Log.i("Test", "22222222222");

        HashMap<String, String> map = new HashMap<>();
        map.put("date", timeView1.getText().toString().trim());
        map.put("ym", "");
        map.put("type", "2");
        map.put("id", String.valueOf(item.id));
        RetrofitClient.getInstance(activity).createBaseApi().getSignDataInDayOne(map, new BaseObserver<BaseResponse<DkDetailBean>>(activity) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<DkDetailBean> response) {
                // A null data body leaves the current list as it is rather than clearing it.
                if (null != adapter && response.getData() != null) {
                    adapter.setList(response.getData().details);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
