/*
 * Shows bills as cards with their current star rating and, for bills not yet rated, a button that
 * opens a dialog asking the user to rate each question in a shared question list and leave a
 * remark. The dialog's inner adapter writes each rating into that shared list as the user moves a
 * star bar. On submit, once every question has a rating, the bill details, the list and the remark
 * are turned into JSON, encrypted and sent through the addRating call, and a positive check value
 * in the reply calls the host activity's onResume. A filter narrows the shown bills by a case-free
 * substring match on several fields.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.activity.RatingListActivity;
import com.ralbevan.deep.utill.AppUtills;
import com.ralbevan.model.account.rating.RatingFeedbackModel;
import com.ralbevan.model.account.rating.RatingListModel;
import com.ralbevan.model.account.rating.RatingQuesModel;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import app.api.ApiCaller;
import app.common.AppUtils;
import app.common.DebouncedClickListener;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import java.util.ArrayList;

public class RatingListAdapter extends RecyclerView.Adapter<RatingListAdapter.RatingViewHolder> implements Filterable {

    public Context context;
    /**
     * ratingList is what the adapter shows and is replaced by each filter result; filteredList
     * stays null until the first filter run, which sets it to the list shown at that moment, and
     * from then on every search runs over that saved list.
     */
    public ArrayList<RatingListModel> ratingList, filteredList;
    /**
     * One question list is shared by every dialog this adapter opens. Ratings the user sets are
     * written into these objects and sent as they are. Each dialog clears them when it opens.
     */
    public ArrayList<RatingQuesModel> ratingQuestions;

    /**
     * The lists are kept as given, not copied; ratingQuestions in particular is changed by every
     * dialog this adapter opens.
     */
    public RatingListAdapter(final Context context, ArrayList<RatingListModel> ratingList, ArrayList<RatingQuesModel> ratingQuestions) {
        try {
            this.context = context;
            this.ratingList = ratingList;
            this.ratingQuestions = ratingQuestions;
        } catch (final Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    public static class RatingViewHolder extends RecyclerView.ViewHolder {

        public TextView billNoView;
        public TextView billDateView;
        public TextView pucCodeView;
        public TextView pucNameView;
        public TextView businessVolumeView;
        public TextView amountView;
        public TextView ratingLabel;
        public TextView ratingScaleView;
        public AppCompatRatingBar ratingStars;
        public MaterialButton rateButton;
        public CardView cardView;

        /**
         * A view id missing from the layout leaves its field null, which onBindViewHolder checks
         * field by field.
         */
        public RatingViewHolder(final View itemView) {
            super(itemView);

            billNoView = itemView.findViewById(R.id.tv_bill_no);
            billDateView = itemView.findViewById(R.id.tv_bill_date);
            pucCodeView = itemView.findViewById(R.id.tv_puc_code);
            pucNameView = itemView.findViewById(R.id.tv_puc_name);
            businessVolumeView = itemView.findViewById(R.id.tv_bv);
            amountView = itemView.findViewById(R.id.tv_amt);
            ratingLabel = itemView.findViewById(R.id.tv_rating);
            ratingStars = itemView.findViewById(R.id.ratingBar);
            ratingScaleView = itemView.findViewById(R.id.tvRatingScale);
            rateButton = itemView.findViewById(R.id.btn_rate);
            cardView = itemView.findViewById(R.id.card_view_order);

        }
    }

    @Override
    public RatingListAdapter.RatingViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rating, parent, false);
        RatingViewHolder vh = new RatingViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RatingViewHolder holder, int position) {

        // The item comes from ratingList, so after a filter the position refers to the filtered
        // result.
        final RatingListModel ratingItem = ratingList.get(position);

        if (holder != null && ratingItem != null) {

            if (holder.billNoView != null)
                holder.billNoView.setText("Bill No. : " + ratingItem.getBillNo());
            if (holder.billDateView != null)
                holder.billDateView.setText("Bill Date : " + AppUtils.formatDateDisplay(ratingItem.getBillDate()));

            if (holder.pucCodeView != null)
                holder.pucCodeView.setText("Puc Code : " + ratingItem.getPucCode());

            if (holder.pucNameView != null)
                holder.pucNameView.setText("Puc Name : " + ratingItem.getPucName());

            if (holder.businessVolumeView != null)
                holder.businessVolumeView.setText("Business Volume : " + ratingItem.getBusinessVolume());

            if (holder.amountView != null)
                holder.amountView.setText("Amount : " + ratingItem.getAmount());

            // A bill with a rating above zero has already been rated, so its rate button is hidden
            // and only the stars and rating text show; a zero rating keeps the button and shows "
            // Not Rated ".
            if (holder.rateButton != null)
                holder.rateButton.setVisibility(ratingItem.getRating() > 0 ? View.GONE : View.VISIBLE);

            if (holder.ratingStars != null) {
                holder.ratingStars.setRating(ratingItem.getRating());
            }

            if (holder.ratingScaleView != null) {
                holder.ratingScaleView.setText(ratingItem.getRating() > 0 ? " " + String.valueOf(ratingItem.getRating()) + " Stars " : " Not Rated ");
            }

            // The listener is set on every bind because holders are recycled; it captures this
            // bind's item so the dialog opens for the bill now shown in the row.
            holder.rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRatingDialog(ratingItem);
                }
            });
        }
    }

    public void showRatingDialog(final RatingListModel ratingItem) {
        try {
            // Every question's rating is reset to zero first, since the shared list still holds
            // values from any dialog opened before; the submit check relies on zero meaning
            // unanswered.
            for (RatingQuesModel dbItem : ratingQuestions) {
                dbItem.setRating(0);
            }
            long billNo = ratingItem.getBillNo();
            ratingItem.getPucCode();
            String pucName = ratingItem.getPucName();

            final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.reviewrating_dialog);
            // Not cancelable, so the back key and outside taps do nothing; the dialog closes only
            // through the cancel button or a complete submit.
            dialog.setCancelable(false);


            AppCompatTextView ratingTitle = dialog.findViewById(R.id.txt_title);
            // The title states the PUC name and bill number in English and then again in Hindi.
            ratingTitle.setText("Please Rate Your Experience About " + pucName + " PUC Against Bill No." + billNo + ".\n\nकृपया बिल नंबर " + billNo + " के लिए " + pucName + " PUC के बारे में अपना अनुभव बताएं.");

            final AppCompatEditText ed_review = dialog.findViewById(R.id.et_review);

            RecyclerView listView = dialog.findViewById(R.id.listView);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setItemAnimator(new DefaultItemAnimator());
            // The question adapter reads and writes the shared ratingQuestions list, so the
            // ratings set in this dialog are what the submit handler checks and sends.
            RatingQuestionAdapter ratingAdapter = new RatingQuestionAdapter();
            listView.setAdapter(ratingAdapter);
            listView.setNestedScrollingEnabled(false);

            final TextView okButton = dialog.findViewById(R.id.txt_submit);

            MaterialButton btSubmit = dialog.findViewById(R.id.btn_rate);

            // All checks and the request building happen on this tap; the server reply is handled
            // later in the ResultListener passed to ApiCaller.
            btSubmit.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    try {
                        if (AppUtills.showLogs)
                            Log.v(AppUtills.TAG, "showRatingDialog click 1 review : " + ed_review.getText().toString().trim());

                        AppUtills.hideKeyboardOnClick(context, v);

                        // Counts questions in order up to the first with a zero rating, where it
                        // shows a toast naming that question and stops. With three questions and
                        // the second unrated, the count is 1 and nothing is sent.
                        Integer selectedRateIndex = 0;
                        for (RatingQuesModel dbItem : ratingQuestions) {
                            if (dbItem.getRating() == 0) {
                                Toast.makeText(context, "please rate for " + dbItem.getQuestion(), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            selectedRateIndex += 1;
                        }

                        if (AppUtills.showLogs)
                            Log.v(AppUtills.TAG, "showRatingDialog click 2 review : " + ed_review.getText().toString().trim());

                        // Sending needs a nonempty list with every question rated; an empty
                        // question list gives a count of 0, so submit does nothing.
                        if (selectedRateIndex > 0 && selectedRateIndex == ratingQuestions.size()) {

                            // The dialog closes before the request is built and before the
                            // connection check, so with no connection it is gone without anything
                            // being sent.
                            dialog.dismiss();

                            new SessionManager(context).getUsername();

                            RatingFeedbackModel ratingFeedbackModel = new RatingFeedbackModel();

                            ratingFeedbackModel.setBillNo(ratingItem.getBillNo());
                            ratingFeedbackModel.setBillDate(ratingItem.getBillDate());
                            ratingFeedbackModel.setPucCode(ratingItem.getPucCode());
                            ratingFeedbackModel.setDirectSellerId(ratingItem.getDirectSellerId());
                            // The shared list object itself goes into the model; Gson serialises
                            // it on the next lines, so the request carries the ratings as they
                            // stand at this tap.
                            ratingFeedbackModel.setRatingQues(ratingQuestions);
                            ratingFeedbackModel.setRemark(ed_review.getText().toString());

                            Gson gson = new Gson();
                            String request_data = gson.toJson(ratingFeedbackModel);

                            // Only the encrypted JSON string is placed in the request's single
                            // field.
                            String Encrypted = AppUtils.encrypt(context, request_data);

                            ApiRequestModel param = new ApiRequestModel();
                            param.setRequest(Encrypted);

                            try {
                                if (AppUtils.checkInternet(context, true)) {

                                    // addRating is called with the wrapped request; the listener
                                    // gets the reply as a string that is parsed as JSON into
                                    // ResponseModel.
                                    new ApiCaller(context, AppHelper.getApiService(context).addRating(param), new ApiCaller.ResultListener() {
                                        @Override
                                        public void handleResult(String encrypted) {
                                            try {
                                                ResponseModel resp = new Gson().fromJson(encrypted, ResponseModel.class);
                                                try {
                                                    // check arrives as text and is parsed through a
                                                    // double, so "1" or "1.0" gives 1; a missing check
                                                    // becomes -1 and counts as failure, which still
                                                    // shows the server message when there is one.
                                                    int check = (!(resp.getCheck() == null)) ? Double.valueOf(resp.getCheck()).intValue() : -1;
                                                    // On success the context is cast to
                                                    // RatingListActivity and its onResume is called
                                                    // directly; this cast needs the adapter to have been
                                                    // built with that activity as its context.
                                                    if (check > 0) {
                                                        if (!(resp.getMessage() == null)) {
                                                            Toast.makeText(context, resp.getMessage(), Toast.LENGTH_LONG).show();
                                                        }
                                                        ((RatingListActivity) context).onResume();
                                                    }else {
                                                        if (!(resp.getMessage() == null)) {
                                                            Toast.makeText(context, resp.getMessage(), Toast.LENGTH_LONG).show();
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    AppHelper.reportBug(context.getApplicationContext(), e);
                                                }

                                            } catch (Exception e) {
                                                AppHelper.reportBug(context.getApplicationContext(), e);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                AppHelper.reportBug(context.getApplicationContext(), e);
                            }
                        }

                    } catch (Exception e) {
                        // Errors in the submit handler are printed and mailed through
                        // sendExceptionMail; nothing is shown to the user here.
                        e.printStackTrace();
                        AppUtills.sendExceptionMail(context, e, AppUtills.TAG);
                    }
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Cancel only closes the dialog; ratings already set stay in the shared list until the
            // next dialog resets them.
            TextView btnCancel = dialog.findViewById(R.id.txt_cancel);
            btnCancel.setText("Cancel");

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(context, v);
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtills.sendExceptionMail(context, e, AppUtills.TAG);
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            // Any failure while building the dialog, such as a view id missing from the layout,
            // shows the exception dialog and is mailed, and the dialog is never shown.
            e.printStackTrace();
            AppUtills.showExceptionDialog(context);
            AppUtills.sendExceptionMail(context, e, AppUtills.TAG);
        }
    }

    /**
     * Each field and the constraint are lowercased, so the search ignores case.
     */
    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the main thread,
        // so ratingList is swapped only on the thread that draws the list.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<RatingListModel> tempList = new ArrayList<RatingListModel>();

                //constraint is the result from text you want to filter against.
                if (filteredList == null) {
                    // The first run saves the current list as the source for this and every later
                    // search, so the full list can be searched again after a narrower result has
                    // replaced ratingList.
                    filteredList = ratingList;
                }
                // A null constraint returns the whole source list; an empty string also keeps
                // every item, since any text contains the empty string.
                if (constraint != null) {
                    if (filteredList != null) {
                        for (RatingListModel dbItem : filteredList) {
                            // Each value goes through String.valueOf, so numbers match on their
                            // decimal text: typing "12" matches bill no. 5120 or amount 312.0, and
                            // a null field is searched as the text "null".
                            if (String.valueOf(dbItem.getDirectSellerId()).toLowerCase().contains(constraint.toString().toLowerCase()) || String.valueOf(dbItem.getPucCode()).toLowerCase().contains(constraint.toString().toLowerCase()) || String.valueOf(dbItem.getPucName()).toLowerCase().contains(constraint.toString().toLowerCase()) || String.valueOf(dbItem.getBillNo()).toLowerCase().contains(constraint.toString().toLowerCase()) || String.valueOf(dbItem.getBillDate()).toLowerCase().contains(constraint.toString().toLowerCase()) || String.valueOf(dbItem.getBusinessVolume()).toLowerCase().contains(constraint.toString().toLowerCase()) || String.valueOf(dbItem.getAmount()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(dbItem);
                            }
                        }
                    }
                    filterResults.values = tempList;
                } else {
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence contraint, FilterResults results) {
                // The result list becomes ratingList itself, so getItemCount, onBindViewHolder and
                // the rate button all work on the filtered items until the next filter.
                ratingList = (ArrayList<RatingListModel>) results.values;

                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return ratingList.size();
    }

    /**
     * Built fresh for each dialog; as an inner class it reads the outer context and
     * ratingQuestions, with one row per question.
     */
    public class RatingQuestionAdapter extends RecyclerView.Adapter<RatingQuestionAdapter.QuestionViewHolder> {

        public LayoutInflater inflater = null;


        public RatingQuestionAdapter() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Inner, not static, so its rating listener can write into the outer adapter's
         * ratingQuestions.
         */
        public class QuestionViewHolder extends RecyclerView.ViewHolder {

            public AppCompatTextView questionTitle;
            public AppCompatRatingBar ratingBar;
            public TextView ratingScale;

            public QuestionViewHolder(View view) {
                super(view);
                try {
                    questionTitle = view.findViewById(R.id.ratingTitle);
                    ratingBar = view.findViewById(R.id.ratingBar);
                    ratingScale = view.findViewById(R.id.tvRatingScale);

                    // Set once per holder; it writes the new value into the question at the
                    // holder's current position, which is what the submit check reads, and then
                    // relabels the scale text.
                    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            RatingQuesModel dbItem = ratingQuestions.get(getPosition());
                            dbItem.setRating(ratingBar.getRating());
                            ratingQuestions.set(getPosition(), dbItem);

                            // The plain number is only a first value; every branch below replaces
                            // it.
                            ratingScale.setText(String.valueOf(rating));

                            // Half-step values map to ten labels from Very Poor at 0.5 to
                            // Outstanding at 5; each literal here is exact in binary, so equality
                            // holds. Any other value, including 0, shows Not Rated in grey.
                            if (ratingBar.getRating() == 0.5) {
                                ratingScale.setText(" Very Poor ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.red_600));
                            } else if (ratingBar.getRating() == 1f) {
                                ratingScale.setText(" Poor ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.red_600));
                            } else if (ratingBar.getRating() == 1.5) {
                                ratingScale.setText(" Below Average ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.orange_300));
                            } else if (ratingBar.getRating() == 2f) {
                                ratingScale.setText(" Average ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.orange_300));
                            } else if (ratingBar.getRating() == 2.5) {
                                ratingScale.setText(" Above Average ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.blue_300));
                            } else if (ratingBar.getRating() == 3f) {
                                ratingScale.setText(" Ok ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.blue_300));
                            } else if (ratingBar.getRating() == 3.5) {
                                ratingScale.setText(" Good ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.blue_800));
                            } else if (ratingBar.getRating() == 4f) {
                                ratingScale.setText(" Very Good ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.blue_800));
                            } else if (ratingBar.getRating() == 4.5) {
                                ratingScale.setText(" Excellent ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.green_600));
                            } else if (ratingBar.getRating() == 5f) {
                                ratingScale.setText(" Outstanding ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.green_600));
                            } else {
                                ratingScale.setText(" Not Rated ");
                                ratingScale.setBackgroundColor(context.getResources().getColor(R.color.grey_600));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public RatingQuestionAdapter.QuestionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new QuestionViewHolder(inflater.inflate(R.layout.rating_dialog_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(final RatingQuestionAdapter.QuestionViewHolder holder, int position) {
            try {
                holder.questionTitle.setText("" + ratingQuestions.get(position).getQuestion());
                // Binding restores the stored rating and label for this question, so a recycled
                // row shows its own question's value; this label table must stay in step with the
                // one in the rating listener.
                holder.ratingBar.setRating(ratingQuestions.get(position).getRating());

                if (holder.ratingBar.getRating() == 0.5) {
                    holder.ratingScale.setText(" Very Poor ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.red_600));
                } else if (holder.ratingBar.getRating() == 1f) {
                    holder.ratingScale.setText(" Poor ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.red_600));
                } else if (holder.ratingBar.getRating() == 1.5) {
                    holder.ratingScale.setText(" Below Average ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.orange_300));
                } else if (holder.ratingBar.getRating() == 2f) {
                    holder.ratingScale.setText(" Average ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.orange_300));
                } else if (holder.ratingBar.getRating() == 2.5) {
                    holder.ratingScale.setText(" Above Average ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.blue_300));
                } else if (holder.ratingBar.getRating() == 3f) {
                    holder.ratingScale.setText(" Ok ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.blue_300));
                } else if (holder.ratingBar.getRating() == 3.5) {
                    holder.ratingScale.setText(" Good ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.blue_800));
                } else if (holder.ratingBar.getRating() == 4f) {
                    holder.ratingScale.setText(" Very Good ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.blue_800));
                } else if (holder.ratingBar.getRating() == 4.5) {
                    holder.ratingScale.setText(" Excellent ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.green_600));
                } else if (holder.ratingBar.getRating() == 5f) {
                    holder.ratingScale.setText(" Outstanding ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.green_600));
                } else {
                    holder.ratingScale.setText(" Not Rated ");
                    holder.ratingScale.setBackgroundColor(context.getResources().getColor(R.color.grey_600));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // One row per shared question; the submit check compares its count to this same size.
            return ratingQuestions.size();
        }
    }
}
