/*
 * Holds named int ids as public static fields of an abstract class, so they are read through the
 * class without creating an instance.
 */
package com.LorvoTia.WouldYouRather;

public abstract class StyleIds
{
    /**
     * These fields are neither final nor compile-time constants. Callers therefore read the
     * current value at run time, any code may reassign one, and none of them can be a switch case
     * label. The fields are listed by name rather than by value. Theme_App_Starting, 2132083412,
     * follows ThemeOverlay_NavigationView, 2132083638, so the order here says nothing about
     * numeric order. Nothing in this class checks the values for uniqueness or range. The numbered
     * names from _1 to _8 are separate fields, and nothing groups them into an array.
     */
    public static int
            ActionBarBackground = 2132082688,
            ActivityToolbar = 2132082689,
            AppBarToolbar = 2132082701,
            AppTheme = 2132082736,
            AppTheme_AppBarOverlay = 2132082737,
            AppTheme_PopupOverlay = 2132082738,
            BaseButtonStyle = 2132083022,
            ButtonBottomSheetDialog = 2132083024,
            ButtonNegative = 2132083025,
            ButtonPositive = 2132083026,
            ButtonStyle = 2132083027,
            CardViewStyle = 2132083031,
            Category = 2132083032,
            CustomizationClassicColorCombination_1 = 2132083033,
            CustomizationClassicColorCombination_2 = 2132083034,
            CustomizationClassicColorCombination_3 = 2132083035,
            CustomizationClassicColorCombination_4 = 2132083036,
            CustomizationClassicColorCombination_5 = 2132083037,
            CustomizationClassicColorCombination_6 = 2132083038,
            CustomizationClassicColorCombination_7 = 2132083039,
            CustomizationClassicColorCombination_8 = 2132083040,
            CustomizationColorCombination_1 = 2132083041,
            CustomizationColorCombination_2 = 2132083042,
            CustomizationColorCombination_3 = 2132083043,
            CustomizationColorCombination_4 = 2132083044,
            CustomizationColorCombination_5 = 2132083045,
            CustomizationColorCombination_6 = 2132083046,
            CustomizationColorCombination_7 = 2132083047,
            CustomizationColorCombination_8 = 2132083048,
            FirebaseUI_TextInputLayout_NewPasswordField = 2132083109,
            FirebaseUI_TextInputLayout_PasswordField = 2132083110,
            FloatingSnackbarStyle = 2132083116,
            FloatingSnackbarStyleText = 2132083117,
            FloatingSnackbarStyleTextButton = 2132083118,
            FontShadow = 2132083119,
            LoginTheme = 2132083121,
            MaterialAlertDialogStyle = 2132083143,
            MaterialAlertDialogStyleBodyText = 2132083144,
            MaterialAlertDialogStyleRed = 2132083145,
            MaterialAlertDialogStyleSettings = 2132083146,
            MaterialAlertDialogStyleTitleText = 2132083147,
            ModalBottomSheet = 2132083148,
            ModalBottomSheetCommentSection = 2132083149,
            ModalBottomSheetDialog = 2132083150,
            ModalBottomSheetDialogCommentSection = 2132083151,
            NavView = 2132083152,
            NotificationPermissionButtonNegative = 2132083153,
            NotificationPermissionButtonPositive = 2132083154,
            NotificationPermissionButtonPositiveRed = 2132083155,
            PopupMenu = 2132083170,
            QuestionCategoryChip = 2132083202,
            RepositionImage = 2132083203,
            ResultShadow = 2132083204,
            RoundedImageView = 2132083205,
            SettingsTheme = 2132083223,
            ThemeOverlay_NavigationView = 2132083638,
            Theme_App_Starting = 2132083412,
            roundedCornersImageViewAddANewQuestion = 2132084055,
            roundedCornersImageViewItemView = 2132084056;
}
