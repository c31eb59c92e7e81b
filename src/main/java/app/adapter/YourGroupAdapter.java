/*
 * Lists group members with name, KYC status, repurchase amount and business volume, and lets the
 * user drill into a member that has child nodes. Tapping such a card stores the member in the
 * static YourGroupActivity.selectedGroup and then calls the activity's onResume. That requires the
 * context to be a YourGroupActivity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ralbevan.R;
import com.ralbevan.activity.YourGroupActivity;
import com.ralbevan.model.account.group.GroupModel;

import java.util.ArrayList;

import app.rcm.helper.AppHelper;

public class YourGroupAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<GroupModel> groups;


    public YourGroupAdapter(Context context, ArrayList<GroupModel> groups){
        try {
            this.context=context;
            this.groups=groups;
        }catch(Exception e){
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final GroupViewHolder holder;
        try{
            // Views are looked up once per inflated row and reused afterwards through the view
            // tag.
            if(view==null){
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_your_group, parent, false);
                holder=new GroupViewHolder();

                holder.cardView=view.findViewById(R.id.card_view_item);
                holder.nextImage= view.findViewById(R.id.img_next);

                holder.nameText= view.findViewById(R.id.tv_name);
                holder.kycText= view.findViewById(R.id.tv_kyc_status);
                holder.repurchaseText= view.findViewById(R.id.tv_repurchase);
                holder.bvText= view.findViewById(R.id.tv_bv);

                view.setTag(holder);
            }else{
                holder=(GroupViewHolder)view.getTag();
            }

            final GroupModel groupModel=(GroupModel)getItem(position);
            if(groupModel!=null){

                // The card's click handler is set only inside this arrow-image check, so the check
                // also decides whether cards become clickable.
                if(holder.nextImage!=null){
                    // Only members with at least one child get the arrow and a click handler. The
                    // else branch clears the handler because a recycled card may still carry one
                    // from an earlier row.
                    if(groupModel.getChildNodeCount()>0){
                        holder.nextImage.setVisibility(View.VISIBLE);
                        holder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                YourGroupActivity.selectedGroup=groupModel;
                                ((YourGroupActivity) context).onResume();
                            }
                        });
                    }else{
                        holder.nextImage.setVisibility(View.GONE);
                        holder.cardView.setOnClickListener(null);
                    }
                }

                if(holder.nameText!=null){
                    holder.nameText.setText(groupModel.getName());
                }
                if(holder.kycText!=null){
                    // Values are joined to the labels as they are, so a null status shows the text
                    // "null".
                    holder.kycText.setText("Kyc Status : "+ groupModel.getStatus());
                }
                if(holder.repurchaseText!=null){
                    holder.repurchaseText.setText("Repurchase Amount : "+ groupModel.getAmount());
                }
                if(holder.bvText!=null){
                    holder.bvText.setText("B.V. : "+ groupModel.getBusinessVolume());
                }
            }
        }catch(Exception e){
            AppHelper.reportBug(context, e);
            // On failure, the current row or an empty view is returned so the list keeps drawing.
            return view != null ? view : new View(context);
        }
        return view;
    }

    /**
     * A holder kept in the row's tag. Each field is null if the layout lacks its id, which is why
     * getView checks them.
     */
    public class GroupViewHolder {
        public CardView cardView;
        public ImageView nextImage;
        public TextView nameText;
        public TextView kycText;
        public TextView repurchaseText;
        public TextView bvText;
    }
}
