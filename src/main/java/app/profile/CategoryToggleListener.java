package app.profile;

/** Reloads the comments when the matching sort button gets checked. */
public final class CategoryToggleListener implements S2.a_2 {
    public final CommentsFragment owner;
    public final int kind;

    public CategoryToggleListener(CommentsFragment fragment, int kind) {
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public final void a(boolean activated) {
        // Kind 0 sorts by time; any other value sorts by votes. Only a check triggers a reload,
        // not an uncheck.
        switch(kind){
            case 0:
                if (activated)
                    owner.loadByTime();
                break;
            default:
                if (activated)
                    owner.loadByVotes();
                break;
        }
    }
}
