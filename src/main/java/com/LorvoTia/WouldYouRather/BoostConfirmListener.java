/*
 * Runs when the user confirms a boost in a dialog. If the coin balance covers the cost, it sends
 * the question id, the signed-in user's uid and the cost to the callable cloud function
 * "requestQuestionBoost", and the result goes to a ShardedCounterUtils listener built with the
 * list position and holder. Otherwise it shows a not-enough-coins toast. Every input is fixed at
 * construction, so each listener serves one confirmation.
 */
package com.LorvoTia.WouldYouRather;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.QuestionBoostCallback;

import java.util.HashMap;
import java.util.Map;

public final class BoostConfirmListener implements DialogInterface.OnClickListener {
    public final String questionId;
    public final int position;
    public final Long cost;
    public final int coins;
    public final QuestionBoostCallback holder;
    public final ActivityMain activity;

    public BoostConfirmListener(ActivityMain activity, int coins, Long cost, QuestionBoostCallback holder, String questionId, int position) {
        this.activity = activity;
        this.coins = coins;
        this.cost = cost;
        this.holder = holder;
        this.questionId = questionId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityMain activity = this.activity;

        // cost is a Long that is unboxed for this comparison, so it must not be null. An equal
        // balance counts as enough: 50 coins against a cost of 50 goes ahead.
        if (coins >= cost) {
            FrameLayout loader = (FrameLayout) holder.g;

            loader.setVisibility(View.VISIBLE);

            Map<String, Object> data = new HashMap<>();

            data.put("boost_question_id", questionId);
            data.put("boost_user_id", activity.user.getUid());
            data.put("boost_spent_coins", cost);

            ActivityMain.functions.getHttpsCallable("requestQuestionBoost").call(data).addOnCompleteListener(new ShardedCounterUtils(activity, position, holder, 0));
        } else {
            AppUtils.showToastWithResource(activity, StringResourceIds.content_boost_confirmation_not_enough_coins, activity, 0);
        }
    }
}
