/*
 * Adapts a list of SignTrackEntity records into rows that each show a start-of-work half and an
 * end-of-work half, with times, titles, a status dot and an action button. String status codes
 * pick the dot drawable, the tip colour, the button background and the button text colour. Taps on
 * the buttons are turned into a type code and passed to a ClickDkListener. setList only stores the
 * list, so the caller must notify the adapter after replacing it; while the list is null the
 * adapter reports no rows.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;

import java.util.List;

public class DKaDetailAdapter extends RecyclerView.Adapter<DKaDetailAdapter.MyViewHolder> {

    private Context context;
    /**
     * Null until setList is called; getItemCount treats null as empty, and setData reads this list
     * directly.
     */
    private List<SignTrackEntity> list;
    /**
     * Optional; each click handler checks it for null before calling it, so clicks with no
     * listener set do nothing.
     */
    private ClickDkListener listener;

    public DKaDetailAdapter(Context context) {
        this.context = context;
    }

    public List<SignTrackEntity> getList() {
        return list;
    }

    public void setList(List<SignTrackEntity> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dka_detail_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public void setListener(ClickDkListener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so each holder reads the adapter's current list and listener
     * rather than copies taken when it was created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView time1;
        private View view1;
        private TextView time2;
        private View view2;
        private TextView sTimeView;
        private TextView sTipView;
        private TextView xTimeView;
        private TextView xTipView;
        private TextView sTextView;
        private TextView xTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            time1 = itemView.findViewById(R.id.time1);
            view1 = itemView.findViewById(R.id.view1);
            time2 = itemView.findViewById(R.id.time2);
            view2 = itemView.findViewById(R.id.view2);
            sTimeView = itemView.findViewById(R.id.sTimeView);
            sTipView = itemView.findViewById(R.id.sTipView);
            xTimeView = itemView.findViewById(R.id.xTimeView);
            xTipView = itemView.findViewById(R.id.xTipView);
            sTextView = itemView.findViewById(R.id.sTextView);
            xTextView = itemView.findViewById(R.id.xTextView);
        }

        public void setData(int position) {

            // The position comes from RecyclerView and is only valid while the list it counted in
            // getItemCount is still the stored one.
            SignTrackEntity entity = list.get(position);
            time1.setText(entity.u_time);
            time2.setText(entity.d_time);
            // The prefixes mark the start-of-work and end-of-work punch times; a null punchtime is
            // shown as the text "null" after the prefix.
            sTimeView.setText("上班时间 " + entity.u_punchtime);
            sTipView.setText(entity.u_title);
            xTimeView.setText("下班时间 " + entity.d_punchtime);
            xTipView.setText(entity.d_title);
            // u_type "1" and "2" both use grey tip text but different dot drawables. Any other
            // value, including null, falls to red text with rect_point_3. The end-of-work block
            // below uses the same mapping for d_type.
            if ("1".equals(entity.u_type)) {
                sTipView.setTextColor(Color.parseColor("#999999"));
                view1.setBackgroundResource(R.drawable.rect_point_4);
            } else if ("2".equals(entity.u_type)) {
                sTipView.setTextColor(Color.parseColor("#999999"));
                view1.setBackgroundResource(R.drawable.rect_point_1);
            } else {
                sTipView.setTextColor(Color.parseColor("#F24751"));
                view1.setBackgroundResource(R.drawable.rect_point_3);
            }
            if ("1".equals(entity.d_type)) {
                xTipView.setTextColor(Color.parseColor("#999999"));
                view2.setBackgroundResource(R.drawable.rect_point_4);
            } else if ("2".equals(entity.d_type)) {
                xTipView.setTextColor(Color.parseColor("#999999"));
                view2.setBackgroundResource(R.drawable.rect_point_1);
            } else {
                xTipView.setTextColor(Color.parseColor("#F24751"));
                view2.setBackgroundResource(R.drawable.rect_point_3);
            }

            // The nested list holds the button titles and active codes. When it is null, both
            // buttons show "打卡" and their click handlers return without calling the listener.
            if (entity.list != null) {
                sTextView.setText(entity.list.u_title);
                xTextView.setText(entity.list.d_title);


                // Codes "2", "3", "5" and "10" all give the red-on-rect_4_2 style. A code not
                // listed here, such as "4" or "8", sets neither background nor colour, so the
                // button keeps whatever an earlier binding set.
                String u_active = entity.list.u_active;
                if ("0".equals(u_active)) {
                    sTextView.setBackgroundResource(R.drawable.rect_4_5);
                    sTextView.setTextColor(Color.WHITE);
                } else if ("1".equals(u_active)) {
                    sTextView.setBackgroundResource(R.drawable.rect_4_4);
                    sTextView.setTextColor(Color.WHITE);
                } else if ("2".equals(u_active)) {
                    sTextView.setBackgroundResource(R.drawable.rect_4_2);
                    sTextView.setTextColor(Color.parseColor("#F24751"));
                } else if ("3".equals(u_active)) {
                    sTextView.setBackgroundResource(R.drawable.rect_4_2);
                    sTextView.setTextColor(Color.parseColor("#F24751"));
                } else if ("10".equals(u_active) || "5".equals(u_active)) {
                    sTextView.setBackgroundResource(R.drawable.rect_4_2);
                    sTextView.setTextColor(Color.parseColor("#F24751"));
                } else if ("6".equals(u_active)) {
                    sTextView.setBackgroundResource(R.drawable.rect_4_3);
                    sTextView.setTextColor(Color.WHITE);
                } else if ("7".equals(u_active)) {
                    sTextView.setBackgroundResource(R.drawable.rect_4_1);
                    sTextView.setTextColor(Color.parseColor("#3594ED"));
                }


                // Same scheme as the start-of-work button, except that "4" replaces "1" for
                // rect_4_4 and "8" replaces "7" for the blue rect_4_1 style.
                String d_active = entity.list.d_active;
                if ("0".equals(d_active)) {
                    xTextView.setBackgroundResource(R.drawable.rect_4_5);
                    xTextView.setTextColor(Color.WHITE);
                } else if ("4".equals(d_active)) {
                    xTextView.setBackgroundResource(R.drawable.rect_4_4);
                    xTextView.setTextColor(Color.WHITE);
                } else if ("2".equals(d_active)) {
                    xTextView.setBackgroundResource(R.drawable.rect_4_2);
                    xTextView.setTextColor(Color.parseColor("#F24751"));
                } else if ("3".equals(d_active)) {
                    xTextView.setBackgroundResource(R.drawable.rect_4_2);
                    xTextView.setTextColor(Color.parseColor("#F24751"));
                } else if ("10".equals(d_active) || "5".equals(d_active)) {
                    xTextView.setBackgroundResource(R.drawable.rect_4_2);
                    xTextView.setTextColor(Color.parseColor("#F24751"));
                } else if ("6".equals(d_active)) {
                    xTextView.setBackgroundResource(R.drawable.rect_4_3);
                    xTextView.setTextColor(Color.WHITE);
                } else if ("8".equals(d_active)) {
                    xTextView.setBackgroundResource(R.drawable.rect_4_1);
                    xTextView.setTextColor(Color.parseColor("#3594ED"));
                }

            } else {
                sTextView.setText("打卡");
                xTextView.setText("打卡");
            }


            // A new listener is set on every bind, capturing this row's entity, so a recycled view
            // reports the record it was last bound to. The listener is read when the tap happens,
            // not when the row is bound.
            sTextView.setOnClickListener(v -> {

                if (entity.list == null) {
                    return;
                }
                if ("1".equals(entity.list.u_active)) {
                    if (listener != null) {
                        listener.onUClick("1", entity);
                    }
                } else if ("6".equals(entity.list.u_active)) {
                    if (listener != null) {
                        listener.onUClick("6", entity);
                    }
                } else if ("10".equals(entity.list.u_active)) {
                    if (listener != null) {
                        listener.onUClick("10", entity);
                    }
                } else if ("0".equals(entity.list.u_active)) {
                    if (listener != null) {
                        listener.onUClick("10", entity);
                    }
                } else if ("2".equals(entity.list.u_active)) {
                    if (listener != null) {
                        listener.onUClick("2", entity);
                    }
                }

            });

            // End-of-work taps forward "4", "6", "10" and "3" unchanged. Codes "0", "2", "5" and
            // "8" are drawn but send no callback.
            xTextView.setOnClickListener(v -> {

                if (entity.list == null) {
                    return;
                }
                if ("4".equals(entity.list.d_active)) {
                    if (listener != null) {
                        listener.onDClick("4", entity);
                    }
                } else if ("6".equals(entity.list.d_active)) {
                    if (listener != null) {
                        listener.onDClick("6", entity);
                    }
                } else if ("10".equals(entity.list.d_active)) {
                    if (listener != null) {
                        listener.onDClick("10", entity);
                    }
                } else if ("3".equals(entity.list.d_active)) {
                    if (listener != null) {
                        listener.onDClick("3", entity);
                    }
                }

            });
        }
    }

    /**
     * Receives the code chosen in the click handlers together with the whole row record. onUClick
     * is for the start-of-work button and onDClick for the end-of-work button.
     */
    public interface ClickDkListener {
        void onUClick(String type, SignTrackEntity entity);

        void onDClick(String type, SignTrackEntity entity);
    }
}
