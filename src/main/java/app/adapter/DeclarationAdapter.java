/*
 * Lists declaration entries (id, name, relation, active flag) in a ListView and lets the user
 * remove entries whose serial number is not positive. The adapter keeps the caller's list object
 * and removes from it directly, so the hosting screen sees the deletion in its own list. Removal
 * goes through a confirmation dialog. On confirm, the item is removed, the list is redrawn, and
 * the hosting RegistrationNewActivity or RegistrationUpdateActivity has its onResume called.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevan.R;
import com.ralbevan.activity.RegistrationNewActivity;
import com.ralbevan.activity.RegistrationUpdateActivity;
import com.ralbevan.model.registration.DeclarationItemModel;

import java.util.ArrayList;

import app.rcm.helper.AppHelper;

public class DeclarationAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<DeclarationItemModel> items;

    public DeclarationAdapter(Context context, ArrayList<DeclarationItemModel> items){
        try {
            this.context=context;
            this.items=items;
        }catch(Exception e){
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final DeclarationViewHolder holder;
        try{
            // A recycled row reuses the holder stored in its tag, so views are looked up only once
            // per inflated row.
            if(view==null){
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_declaration_id, parent, false);
                holder=new DeclarationViewHolder();

                holder.idText=view.findViewById(R.id.tv_id);
                holder.nameText= view.findViewById(R.id.tv_name);
                holder.relationText= view.findViewById(R.id.tv_relation);
                holder.activeText= view.findViewById(R.id.tv_active);

                holder.deleteButton= view.findViewById(R.id.img_delete);

                view.setTag(holder);
            }else{
                holder=(DeclarationViewHolder)view.getTag();
            }

            final DeclarationItemModel item=(DeclarationItemModel) getItem(position);
            if(item!=null){
                if(holder.idText!=null){
                    holder.idText.setText("Id Number: "+item.getDsId());
                }
                if(holder.nameText!=null){
                    holder.nameText.setText("Name: "+item.getName());
                }
                if(holder.relationText!=null){
                    holder.relationText.setText("Relation: "+item.getRelation());
                }
                if(holder.activeText!=null){
                    // Only "Y", in either case, counts as active. Any other value shows "No", and
                    // a null value throws into the catch below.
                    holder.activeText.setText(
                                item.getActive().equalsIgnoreCase("Y") ?
                                    "Active: Yes":
                                    "Active: No"
                            );
                }

                if(holder.deleteButton!=null){
                    // Entries with a positive serial number cannot be deleted from here. Others,
                    // such as those with srno 0, show the delete icon.
                    if(item.getSrno()>0){
                        holder.deleteButton.setVisibility(View.GONE);
                    }else{
                        holder.deleteButton.setVisibility(View.VISIBLE);
                    }
                }

                // A fresh listener is attached on every bind, so a recycled row deletes the item
                // it currently shows.
                holder.deleteButton.setOnClickListener(new RemoveClickListener(this, item));
            }

        }catch(Exception e){
            AppHelper.reportBug(context, e);
            // On failure, the row is still returned, or a blank view if there is none, so the list
            // keeps drawing.
            return view != null ? view : new View(context);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Holds the adapter and the bound item so the confirm step knows which entry to remove and
     * whom to refresh.
     */
    class RemoveClickListener implements View.OnClickListener {

        private final DeclarationAdapter adapter;
        private final DeclarationItemModel item;

        RemoveClickListener(DeclarationAdapter adapter, DeclarationItemModel item) {
            this.adapter=adapter;
            this.item=item;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Remove?");
            builder.setMessage("Are you sure to remove ");
            builder.setNegativeButton("Cancel", null);
            builder.setPositiveButton("Ok", new ConfirmRemoveListener(this));
            builder.show();
        }

        class ConfirmRemoveListener implements DialogInterface.OnClickListener {

            private final RemoveClickListener removeClickListener;

            ConfirmRemoveListener(RemoveClickListener removeClickListener) {
                this.removeClickListener=removeClickListener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes by equals() from the shared list, so if duplicates exist only the first
                // equal entry goes.
                adapter.items.remove(item);
                adapter.notifyDataSetChanged();

                // After dismissing, the host is refreshed by calling its onResume directly. The
                // context's exact class is compared, so a subclass of either activity, or any
                // other host, is not refreshed.
                dialog.dismiss();

                // Refresh the hosting registration screen
                if(removeClickListener.adapter.context.getClass().equals(RegistrationNewActivity.class)){
                    ((RegistrationNewActivity) removeClickListener.adapter.context).onResume();
                }else if(removeClickListener.adapter.context.getClass().equals(RegistrationUpdateActivity.class)){
                    ((RegistrationUpdateActivity) removeClickListener.adapter.context).onResume();
                }
            }
        }
    }

    /**
     * A plain holder kept in each row view's tag. Fields stay null when the layout lacks the
     * matching id, which is why getView checks each one.
     */
    public class DeclarationViewHolder {
        public TextView idText;
        public TextView nameText;
        public TextView relationText;
        public TextView activeText;

        public ImageView deleteButton;
    }
}
