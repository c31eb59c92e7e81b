package app.rcm.helper;

import app.cart.storage.FcmDatabase;
import app.common.AppUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ralbevan.model.fcm.FCMCategoryModel;
import com.ralbevan.model.fcm.FCMDescriptionModel;

/**
 * Receives FCM messages and stores them in FcmDatabase: the data fields carry the category
 * (msg_catid, msg_category_name) and the message (msgid, msg_title, msg_description, image_url,
 * posted_on, else now), under the models' JSON names. A new token is registered with the server.
 */
public class FcmMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Gson gson = new Gson();
        String json = gson.toJson(remoteMessage.getData());
        FCMCategoryModel category = gson.fromJson(json, FCMCategoryModel.class);
        FCMDescriptionModel description = gson.fromJson(json, FCMDescriptionModel.class);
        if (description.getTitle() == null || description.getDescription() == null)
            return;
        if (description.getPostedOn() == null)
            description.setPostedOn(AppUtils.currentTimestamp());
        FcmDatabase database = new FcmDatabase(this);
        if (database.recordExists("message_Category", "msg_catid", String.valueOf(category.getCategoryId())))
            database.updateCategory(category);
        else
            database.insertCategory(category);
        database.insertDescription(description);
    }

    @Override
    public void onNewToken(String token) {
        AppHelper.registerFcmToken(this);
    }
}
