package holders

import android.app.Activity

/** Hands an activity to a posted DeferredAction (mode 0: the "billing not available" toast). */
class ActivityHolder(@JvmField val activity: Activity)
