/*
 * Shows the outcome of a payment from a "transactionDetail" string map passed in the intent. The
 * screen starts in a failure state, with the failure icon and the continue button hidden, and is
 * upgraded from there. The icon and colours follow PaymentStatus, while the texts and the continue
 * button follow OrderNo. The continue button reads the same map again and forwards its order
 * number to OrderDetailActivity.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.ralbevan.R;
import com.ralbevan.util.CircleImageView;

import java.util.HashMap;

public class PaymentResponseActivity extends BaseActivity {

    CircleImageView profileImage;
    TextView messageText, statusText, transactionIdText, amountText, orderNoText;
    MaterialButton continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_payment_response);
            profileImage = findViewById(R.id.img_view1);
            messageText = findViewById(R.id.txtMsgReg);
            statusText = findViewById(R.id.txtPaymentStatus);
            transactionIdText = findViewById(R.id.txtTransactionId);
            amountText = findViewById(R.id.txtAmount);
            orderNoText = findViewById(R.id.txtOrderno);
            continueButton = findViewById(R.id.btn_submit);
            // Hidden by default; only the positive OrderNo branch below shows it.
            continueButton.setVisibility(View.GONE);
            profileImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_failure));
            if (getIntent().hasExtra("transactionDetail")) {
                HashMap<String, String> hashMap = (HashMap<String, String>) getIntent().getExtras().get("transactionDetail");
                if (hashMap.get("PaymentStatus") != null) {

                    // Case-insensitive "success" or "captured" switches to the success icon and
                    // green text; any other status keeps the failure icon.
                    if (hashMap.get("PaymentStatus").equalsIgnoreCase("success")
                            || hashMap.get("PaymentStatus").equalsIgnoreCase("captured")) {
                        profileImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
                        statusText.setTextColor(getResources().getColor(R.color.green_500));
                        messageText.setTextColor(getResources().getColor(R.color.green_900));
                    }

                    // Integer.valueOf throws on non-numeric text, which lands in the catch and
                    // leaves whatever was set so far. A positive number shows "Success" and the
                    // continue button even when PaymentStatus was neither success nor captured.
                    if (hashMap.get("OrderNo") != null && Integer.valueOf(hashMap.get("OrderNo")) > 0) {
                        statusText.setText("Status : Success ");
                        messageText.setText(hashMap.get("Message"));
                        transactionIdText.setText("Transaction Id :" + hashMap.get("TransactionId"));
                        amountText.setText("Amount :" + hashMap.get("Amount"));
                        orderNoText.setText("Order No. :" + hashMap.get("OrderNo"));
                        continueButton.setVisibility(View.VISIBLE);
                    } else if (hashMap.get("OrderNo") != null && Integer.valueOf(hashMap.get("OrderNo")) == -1) {
                        statusText.setText("Payment Status : " + hashMap.get("PaymentStatus") + "\n Order Status : failure");
                        messageText.setText(hashMap.get("Message"));
                        transactionIdText.setText("Transaction Id :" + hashMap.get("TransactionId"));
                        amountText.setText("Amount :" + hashMap.get("Amount"));
                        orderNoText.setText("");
                        messageText.setTextColor(getResources().getColor(R.color.primary_text));
                    } else {
                        statusText.setText("Status : " + hashMap.get("PaymentStatus"));
                        messageText.setText(hashMap.get("Message"));
                        transactionIdText.setText("Transaction Id :" + hashMap.get("TransactionId"));
                        amountText.setText("Amount :" + hashMap.get("Amount"));
                    }
                } else {
                    // A missing status falls back to the same fixed failure text as a missing map.
                    statusText.setText("Status : failure");
                    messageText.setText("Thank you for shopping with us.\n" +
                            "Sorry, Your payment transaction failed.\n" +
                            "We were unable to process your payment.");
                }

            } else {
                statusText.setText("Status : failure");
                messageText.setText("Thank you for shopping with us.\n" +
                        "Sorry, Your payment transaction failed.\n" +
                        "We were unable to process your payment.");
            }


            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the map again from the intent; the button is only visible after the
                    // positive OrderNo branch, so this parse has already succeeded once.
                    HashMap<String, String> hashMap = (HashMap<String, String>) getIntent().getExtras().get("transactionDetail");
                    Intent returnIntent = new Intent(PaymentResponseActivity.this, OrderDetailActivity.class);
                    startActivity(returnIntent.putExtra("OrderNo", Integer.valueOf(hashMap.get("OrderNo"))));
                    finish();
                }
            });
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
