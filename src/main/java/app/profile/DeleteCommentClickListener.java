package app.profile;

import android.content.DialogInterface;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.List;

/* Imports of the Firestore internals left out below (README).
import datastore.DeleteFieldValue;
import datastore.FieldValues;
import datastore.FirestoreQuery;
import datastorecore.ParsedUpdateData;
import datastoremodel.DocumentKey;
import datastoremodel.ObjectValue;
import datastoremutation.FieldMask;
import datastoremutation.PatchMutation;
import datastoremutation.Precondition;
import datastoreutil.ArgumentUtils;
*/
import listeners.ErrorListener;

//Hide the question and remove its author after the confirmation dialog
public final class DeleteCommentClickListener implements DialogInterface.OnClickListener {

    /**
     * Confirm handler that hides a question by shadowing it and removing its author fields in a
     * single write batch.
     */
    public final ProfileQuestionsFragment owner;
    public final String commentId;
    public final int position;
    public DeleteCommentClickListener(ProfileQuestionsFragment owner, String commentId,int position) {
        this.owner = owner;
        this.commentId = commentId;
        this.position=position;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ProfileQuestionsFragment owner = this.owner;
        // The document id comes from the commentId field.
        DocumentReference questionDoc = owner.activity.firestore.collection("questions")
                .document(commentId);
        WriteBatch batch = owner.activity.firestore.batch();
        batch.update(questionDoc, "shadow", true);
        batch.update(questionDoc, "user_id", FieldValue.delete());
        batch.update(questionDoc, "user_name", FieldValue.delete());
        /* Firestore's own WriteBatch.update code, inlined three times (the three batch.update calls above), left out of the build (README).
        Boolean shadow = Boolean.TRUE;
        //Mark the question as shadowed
        Object[] shadowExtraArgs = new Object[0];
        // The batch and the document must share the same Firestore instance, which is checked
        // before each mutation.
        FirebaseFirestore batchFirestore = (FirebaseFirestore) batch.d;
        ParsedUpdateData shadowUpdate = batchFirestore.g.h(ArgumentUtils.collectUpdateArguments(shadow, "shadow", shadowExtraArgs));
        FirebaseFirestore docFirestore = questionDoc.firestore;
        if (docFirestore != batchFirestore) {
            throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
        }
        // A batch that has already been committed rejects further writes.
        if (batch.c) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        ArrayList mutations = (ArrayList) batch.f;
        // The precondition requires the document to exist, so the patch does not create a missing
        // question.
        Precondition shadowPrecondition = new Precondition(null, shadow);
        FieldMask shadowMask = shadowUpdate.fieldMask;
        ObjectValue shadowData = shadowUpdate.data;
        List shadowTransforms = shadowUpdate.fieldTransforms;
        DocumentKey shadowKey = questionDoc.key;
        // Each field is its own patch on the same key; they are applied together when the batch
        // commits.
        mutations.add(new PatchMutation(shadowKey, shadowData, shadowMask, shadowPrecondition, shadowTransforms));
        //Remove the author's id
        DeleteFieldValue deleteValue = FieldValues.DELETE;
        Object[] userIdExtraArgs = new Object[0];
        // A DELETE value removes the field entirely instead of setting it to null.
        ParsedUpdateData userIdUpdate = batchFirestore.g.h(ArgumentUtils.collectUpdateArguments(deleteValue, "user_id", userIdExtraArgs));
        if (docFirestore != batchFirestore) {
            throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
        }
        if (batch.c) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        Precondition userIdPrecondition = new Precondition(null, shadow);
        FieldMask userIdMask = userIdUpdate.fieldMask;
        ObjectValue userIdData = userIdUpdate.data;
        List userIdTransforms = userIdUpdate.fieldTransforms;
        DocumentKey userIdKey = questionDoc.key;
        mutations.add(new PatchMutation(userIdKey, userIdData, userIdMask, userIdPrecondition, userIdTransforms));
        //Remove the author's name
        Object[] userNameExtraArgs = new Object[0];
        ParsedUpdateData userNameUpdate = batchFirestore.g.h(ArgumentUtils.collectUpdateArguments(deleteValue, "user_name", userNameExtraArgs));
        if (docFirestore != batchFirestore) {
            throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
        }
        if (batch.c) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        Precondition userNamePrecondition = new Precondition(null, shadow);
        FieldMask userNameMask = userNameUpdate.fieldMask;
        ObjectValue userNameData = userNameUpdate.data;
        List userNameTransforms = userNameUpdate.fieldTransforms;
        DocumentKey userNameKey = questionDoc.key;
        mutations.add(new PatchMutation(userNameKey, userNameData, userNameMask, userNamePrecondition, userNameTransforms));
        */
        //Commit
        Task task = batch.commit().addOnFailureListener(new ErrorListener(1));
        int position = this.position;
        // The position passes through so the row can be removed once the commit completes.
        task.addOnCompleteListener(new RemovalCompleteListener(owner, position, 2));
    }
}
