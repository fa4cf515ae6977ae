package sheet

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The list rows' actions sheet: the served BottomSheetDialog under the name the rows use. */
class SheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
