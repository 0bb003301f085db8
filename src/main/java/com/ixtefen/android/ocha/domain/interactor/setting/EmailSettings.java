package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmailSettings {
    @SerializedName("upd_time")
    public long updateTime;
    @SerializedName("emails")
    public List<Email> emails;
    @SerializedName("dirty")
    public boolean dirty;

    /**
     * updateTime is always taken from the incoming settings, even when there are no emails to
     * merge.
     */
    public void mergeEmails(final EmailSettings commingSetting) {
        updateTime = commingSetting.updateTime;

        //nothing to merge
        if (commingSetting.emails == null || commingSetting.emails.isEmpty())
            return;

        //if local setting empty, use remote
        if (emails == null) {
            emails = commingSetting.emails;
            return;
        }

        //merge values into local settings
        //by iterating local, while search remote and update remote value to local
        Map<String, Email> map = new HashMap<>();
        for (Email email : commingSetting.emails) {
            // On a duplicate address, the later remote entry wins.
            map.put(email.address, email);
        }
        for (int i = 0; i < emails.size(); i++) {
            Email oldEmail = emails.get(i);
            Email newEmail = map.remove(oldEmail.address);
            //if email still in new settings, replace the local entry
            if (newEmail != null)
                emails.set(i, newEmail);
        }
        if (!map.isEmpty()) {
            //add remaining email from newEmail
            emails.addAll(map.values());
        }
    }
}
