package app.profile;

/** Reloads the notifications when the matching category button gets checked. */
public final class CategoryToggleListener implements com.google.android.material.button.MaterialButton.OnCheckedChangeListener {
    public final CommentsFragment owner;
    public final int kind;

    public CategoryToggleListener(CommentsFragment fragment, int kind) {
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public final void onCheckedChanged(com.google.android.material.button.MaterialButton button, boolean activated) {
        // Kind 0 loads the comments on the user's questions; any other value loads the replies to
        // the user. Only a check triggers a reload, not an uncheck.
        switch(kind){
            case 0:
                if (activated)
                    owner.loadComments();
                break;
            default:
                if (activated)
                    owner.loadReplies();
                break;
        }
    }
}
