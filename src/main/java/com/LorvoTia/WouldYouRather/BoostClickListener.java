/*
 * Handles a tap on one boost tier by calling ActivityMain.donateForQuestionBoost. It passes the
 * question id, the current coin count, that tier's coin price and vote count from remote config, a
 * 1-based tier number, the selected choice and the callback. The coin counter and the choice array
 * are shared holders read only at click time, so values written into them after construction are
 * the ones sent.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import app.ui.QuestionBoostCallback;

public final class BoostClickListener implements View.OnClickListener
{
    /**
     * 0-based: 0 to 4 select tiers 1 to 5, and any other value, negative ones included, falls
     * through to tier 6.
     */
    public final int tierIndex;
    public final ActivityMain activity;
    public final String questionId;
    public final AtomicInteger coins;
    /**
     * Only element 0 is read, and an empty array makes onClick throw
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] selectedChoice;
    public final QuestionBoostCallback callback;

    public BoostClickListener(ActivityMain activity, String questionId, AtomicInteger coins, int[] selectedChoice, QuestionBoostCallback callback, int tierIndex){
        this.tierIndex = tierIndex;
        this.activity = activity;
        this.questionId = questionId;
        this.coins = coins;
        this.selectedChoice = selectedChoice;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Each tier reads its coin price and vote count from the config values.
        switch (tierIndex) {
            // Example: tierIndex 2 reads question_boost_coins_3 and question_boost_votes_3 and
            // passes tier number 3, so for 0 to 4 both the key suffix and the tier number are
            // tierIndex + 1.
            case 0: {
                activity.donateForQuestionBoost(this.questionId, this.coins.get(), activity.remoteConfig.getLong("question_boost_coins_1"), activity.remoteConfig.getLong("question_boost_votes_1"), 1, this.selectedChoice[0], this.callback);
                return;
            }
            case 1: {
                activity.donateForQuestionBoost(this.questionId, this.coins.get(), activity.remoteConfig.getLong("question_boost_coins_2"), activity.remoteConfig.getLong("question_boost_votes_2"), 2, this.selectedChoice[0], this.callback);
                return;
            }
            case 2: {
                activity.donateForQuestionBoost(this.questionId, this.coins.get(), activity.remoteConfig.getLong("question_boost_coins_3"), activity.remoteConfig.getLong("question_boost_votes_3"), 3, this.selectedChoice[0], this.callback);
                return;
            }
            case 3: {
                activity.donateForQuestionBoost(this.questionId, this.coins.get(), activity.remoteConfig.getLong("question_boost_coins_4"), activity.remoteConfig.getLong("question_boost_votes_4"), 4, this.selectedChoice[0], this.callback);
                return;
            }
            case 4: {
                activity.donateForQuestionBoost(this.questionId, this.coins.get(), activity.remoteConfig.getLong("question_boost_coins_5"), activity.remoteConfig.getLong("question_boost_votes_5"), 5, this.selectedChoice[0], this.callback);
                return;
            }
            default: {
                activity.donateForQuestionBoost(this.questionId, this.coins.get(), activity.remoteConfig.getLong("question_boost_coins_6"), activity.remoteConfig.getLong("question_boost_votes_6"), 6, this.selectedChoice[0], this.callback);
                return;
            }
        }
    }
}
