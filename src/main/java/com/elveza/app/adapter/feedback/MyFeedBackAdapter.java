/*
 * Lists the user's feedback entries, showing a type word, the creation time and the content for
 * each. A click on a row reports the bound position and entry to a listener set through
 * setOnclickListener. The list given to the constructor is read directly for both the count and
 * each bind, so it must be non-null.
 */
package com.elveza.app.adapter.feedback;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.bean.feedback.FeedBackList;
import com.elveza.commonlib.interfaces.CommonOnclickListener;

import java.util.List;

public class MyFeedBackAdapter extends RecyclerView.Adapter<MyFeedBackAdapter.ViewHolder> {
    private List<FeedBackList> feedBackLists;

    public MyFeedBackAdapter( List<FeedBackList> feedBackLists){
        this.feedBackLists = feedBackLists;
    }

    /**
     * Must be set before any row is clicked, because the click handler calls it without a null
     * check.
     */
    private CommonOnclickListener commonOnclickListener;
    public void setOnclickListener(CommonOnclickListener commonOnclickListener) {
        this.commonOnclickListener = commonOnclickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_feedback_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount already returns this size, so a bind happens only when the list is
        // non-empty.
        if (feedBackLists.size() > 0) {
            final FeedBackList bean = feedBackLists.get(position);
            // Codes 0, 1 and 2 map to consult, suggestion and other; any other code sets no text,
            // so the view keeps its previous text.
            switch (bean.getFeedbackType()) {
                case 0:
                    holder.feedback_type_text.setText("咨询");
                    break;
                case 1:
                    holder.feedback_type_text.setText("建议");
                    break;
                case 2:
                    holder.feedback_type_text.setText("其它");
                    break;
                default:
                    break;
            }
            holder.feedback_time.setText(bean.getCreateTime());
            holder.feedback_content.setText(bean.getFeedbackContent());
            // A new listener is attached on every bind, replacing the one left on the recycled
            // view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time, so it can be stale if the
                    // list changes without a rebind.
                    commonOnclickListener.onClick(position,bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return feedBackLists.size();
    }

    /**
     * Static, so holders hold no reference to the adapter; they only cache the three text views
     * found once at creation.
     */
    final static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView feedback_time,feedback_content,feedback_type_text;
        public ViewHolder(View view) {
            super(view);
            feedback_content=view.findViewById(R.id.feedback_content);
            feedback_time=view.findViewById(R.id.feedback_time);
            feedback_type_text=view.findViewById(R.id.feedback_type_text);
        }
    }
}
