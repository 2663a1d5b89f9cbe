package com.tallanix.bhc;

import android.support.annotation.AttrRes;

// Attribute resource ids, from layout_constraintGuide_begin through windowNoTitle.
public final class R2 {
    /**
     * Every id is a public static final int set from a literal, so Java treats it as a
     * compile-time constant. It can appear in annotation values and switch case labels, and its
     * value is copied into each class that reads it. A changed value here reaches already-compiled
     * callers only after they are rebuilt.
     */
    public static final class attr {
        @AttrRes
        public static final int layout_constraintGuide_begin = 0x7f0300ff;
        /**
         * The ids run without gaps, each exactly one above the one before. Here 0x7f0300ff is
         * followed by 0x7f030100, so the step carries into the next hex digit and the difference
         * is still one.
         */
        @AttrRes
        public static final int layout_constraintGuide_end = 0x7f030100;
        @AttrRes
        public static final int layout_constraintGuide_percent = 0x7f030101;
        @AttrRes
        public static final int layout_constraintHeight_default = 0x7f030102;
        @AttrRes
        public static final int layout_constraintHeight_max = 0x7f030103;
        @AttrRes
        public static final int layout_constraintHeight_min = 0x7f030104;
        @AttrRes
        public static final int layout_constraintHeight_percent = 0x7f030105;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 0x7f030106;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 0x7f030107;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 0x7f030108;
        @AttrRes
        public static final int layout_constraintLeft_creator = 0x7f030109;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 0x7f03010a;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 0x7f03010b;
        @AttrRes
        public static final int layout_constraintRight_creator = 0x7f03010c;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 0x7f03010d;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 0x7f03010e;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 0x7f03010f;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 0x7f030110;
        @AttrRes
        public static final int layout_constraintTop_creator = 0x7f030111;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 0x7f030112;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 0x7f030113;
        @AttrRes
        public static final int layout_constraintVertical_bias = 0x7f030114;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 0x7f030115;
        @AttrRes
        public static final int layout_constraintVertical_weight = 0x7f030116;
        @AttrRes
        public static final int layout_constraintWidth_default = 0x7f030117;
        @AttrRes
        public static final int layout_constraintWidth_max = 0x7f030118;
        @AttrRes
        public static final int layout_constraintWidth_min = 0x7f030119;
        @AttrRes
        public static final int layout_constraintWidth_percent = 0x7f03011a;
        @AttrRes
        public static final int layout_dodgeInsetEdges = 0x7f03011b;
        /**
         * Every value starts with 0x7f, so the sign bit is clear and each id is a positive int.
         * For example, 0x7f0300ff is 2130903295. Sorting the ids as signed ints therefore keeps
         * the same order as the hex values.
         */
        @AttrRes
        public static final int layout_editor_absoluteX = 0x7f03011c;
        @AttrRes
        public static final int layout_editor_absoluteY = 0x7f03011d;
        @AttrRes
        public static final int layout_goneMarginBottom = 0x7f03011e;
        @AttrRes
        public static final int layout_goneMarginEnd = 0x7f03011f;
        @AttrRes
        public static final int layout_goneMarginLeft = 0x7f030120;
        @AttrRes
        public static final int layout_goneMarginRight = 0x7f030121;
        @AttrRes
        public static final int layout_goneMarginStart = 0x7f030122;
        @AttrRes
        public static final int layout_goneMarginTop = 0x7f030123;
        @AttrRes
        public static final int layout_insetEdge = 0x7f030124;
        @AttrRes
        public static final int layout_keyline = 0x7f030125;
        @AttrRes
        public static final int layout_optimizationLevel = 0x7f030126;
        @AttrRes
        public static final int layout_scrollFlags = 0x7f030127;
        @AttrRes
        public static final int layout_scrollInterpolator = 0x7f030128;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f030129;
        @AttrRes
        public static final int listDividerAlertDialog = 0x7f03012a;
        @AttrRes
        public static final int listItemLayout = 0x7f03012b;
        @AttrRes
        public static final int listLayout = 0x7f03012c;
        @AttrRes
        public static final int listMenuViewStyle = 0x7f03012d;
        @AttrRes
        public static final int listPopupWindowStyle = 0x7f03012e;
        @AttrRes
        public static final int listPreferredItemHeight = 0x7f03012f;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f030130;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f030131;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f030132;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f030133;
        @AttrRes
        public static final int logo = 0x7f030134;
        @AttrRes
        public static final int logoDescription = 0x7f030135;
        @AttrRes
        public static final int maxActionInlineWidth = 0x7f030136;
        @AttrRes
        public static final int maxButtonHeight = 0x7f030137;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f030138;
        @AttrRes
        public static final int menu = 0x7f030139;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f03013a;
        @AttrRes
        public static final int navigationContentDescription = 0x7f03013b;
        @AttrRes
        public static final int navigationIcon = 0x7f03013c;
        @AttrRes
        public static final int navigationMode = 0x7f03013d;
        @AttrRes
        public static final int numericModifiers = 0x7f03013e;
        @AttrRes
        public static final int overlapAnchor = 0x7f03013f;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f030140;
        @AttrRes
        public static final int paddingEnd = 0x7f030141;
        @AttrRes
        public static final int paddingStart = 0x7f030142;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f030143;
        /**
         * pageCount sits between paddingTopNoTitle and panelBackground only by name order. Its id
         * is one above and one below theirs, whatever library or view reads it.
         */
        @AttrRes
        public static final int pageCount = 0x7f030144;
        @AttrRes
        public static final int panelBackground = 0x7f030145;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f030146;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f030147;
        @AttrRes
        public static final int passwordToggleContentDescription = 0x7f030148;
        @AttrRes
        public static final int passwordToggleDrawable = 0x7f030149;
        @AttrRes
        public static final int passwordToggleEnabled = 0x7f03014a;
        @AttrRes
        public static final int passwordToggleTint = 0x7f03014b;
        @AttrRes
        public static final int passwordToggleTintMode = 0x7f03014c;
        @AttrRes
        public static final int pickerview_dividerColor = 0x7f03014d;
        @AttrRes
        public static final int pickerview_gravity = 0x7f03014e;
        @AttrRes
        public static final int pickerview_lineSpacingMultiplier = 0x7f03014f;
        @AttrRes
        public static final int pickerview_textColorCenter = 0x7f030150;
        @AttrRes
        public static final int pickerview_textColorOut = 0x7f030151;
        @AttrRes
        public static final int pickerview_textSize = 0x7f030152;
        @AttrRes
        public static final int popupMenuStyle = 0x7f030153;
        @AttrRes
        public static final int popupTheme = 0x7f030154;
        @AttrRes
        public static final int popupWindowStyle = 0x7f030155;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f030156;
        @AttrRes
        public static final int pressedTranslationZ = 0x7f030157;
        @AttrRes
        public static final int progressBarPadding = 0x7f030158;
        @AttrRes
        public static final int progressBarStyle = 0x7f030159;
        /**
         * Names are ordered by character code, with uppercase letters before the underscore and
         * the underscore before lowercase letters. That is why progress_background sits after
         * progressBarStyle, psw_textSize after pswLength, and title_background after
         * titleTextStyle. The ids rise in that same order.
         */
        @AttrRes
        public static final int progress_background = 0x7f03015a;
        @AttrRes
        public static final int progress_drawable = 0x7f03015b;
        @AttrRes
        public static final int progress_max = 0x7f03015c;
        @AttrRes
        public static final int progress_percent = 0x7f03015d;
        @AttrRes
        public static final int pswColor = 0x7f03015e;
        @AttrRes
        public static final int pswLength = 0x7f03015f;
        @AttrRes
        public static final int psw_textSize = 0x7f030160;
        @AttrRes
        public static final int queryBackground = 0x7f030161;
        @AttrRes
        public static final int queryHint = 0x7f030162;
        @AttrRes
        public static final int radioButtonStyle = 0x7f030163;
        @AttrRes
        public static final int ratingBarStyle = 0x7f030164;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f030165;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f030166;
        @AttrRes
        public static final int reverseLayout = 0x7f030167;
        @AttrRes
        public static final int rippleColor = 0x7f030168;
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f030169;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f03016a;
        @AttrRes
        public static final int scroll_time = 0x7f03016b;
        @AttrRes
        public static final int searchHintIcon = 0x7f03016c;
        @AttrRes
        public static final int searchIcon = 0x7f03016d;
        @AttrRes
        public static final int searchViewStyle = 0x7f03016e;
        @AttrRes
        public static final int secondColor = 0x7f03016f;
        @AttrRes
        public static final int seekBarStyle = 0x7f030170;
        @AttrRes
        public static final int selectableItemBackground = 0x7f030171;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f030172;
        @AttrRes
        public static final int showAsAction = 0x7f030173;
        @AttrRes
        public static final int showDividers = 0x7f030174;
        @AttrRes
        public static final int showText = 0x7f030175;
        @AttrRes
        public static final int showTitle = 0x7f030176;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f030177;
        /**
         * The siv_ attributes, from siv_border_color to siv_shape, hold eight consecutive ids.
         * Ordering by character code puts siv_round_radius before its four corner variants,
         * because the shorter name is a prefix of the longer ones.
         */
        @AttrRes
        public static final int siv_border_color = 0x7f030178;
        @AttrRes
        public static final int siv_border_size = 0x7f030179;
        @AttrRes
        public static final int siv_round_radius = 0x7f03017a;
        @AttrRes
        public static final int siv_round_radius_leftBottom = 0x7f03017b;
        @AttrRes
        public static final int siv_round_radius_leftTop = 0x7f03017c;
        @AttrRes
        public static final int siv_round_radius_rightBottom = 0x7f03017d;
        @AttrRes
        public static final int siv_round_radius_rightTop = 0x7f03017e;
        @AttrRes
        public static final int siv_shape = 0x7f03017f;
        @AttrRes
        public static final int spanCount = 0x7f030180;
        @AttrRes
        public static final int spinBars = 0x7f030181;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f030182;
        @AttrRes
        public static final int spinnerStyle = 0x7f030183;
        @AttrRes
        public static final int splitTrack = 0x7f030184;
        @AttrRes
        public static final int srcCompat = 0x7f030185;
        @AttrRes
        public static final int stackFromEnd = 0x7f030186;
        @AttrRes
        public static final int state_above_anchor = 0x7f030187;
        @AttrRes
        public static final int state_collapsed = 0x7f030188;
        @AttrRes
        public static final int state_collapsible = 0x7f030189;
        @AttrRes
        public static final int statusBarBackground = 0x7f03018a;
        @AttrRes
        public static final int statusBarScrim = 0x7f03018b;
        @AttrRes
        public static final int subMenuArrow = 0x7f03018c;
        @AttrRes
        public static final int submitBackground = 0x7f03018d;
        @AttrRes
        public static final int subtitle = 0x7f03018e;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f03018f;
        @AttrRes
        public static final int subtitleTextColor = 0x7f030190;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f030191;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f030192;
        @AttrRes
        public static final int switchMinWidth = 0x7f030193;
        @AttrRes
        public static final int switchPadding = 0x7f030194;
        @AttrRes
        public static final int switchStyle = 0x7f030195;
        @AttrRes
        public static final int switchTextAppearance = 0x7f030196;
        @AttrRes
        public static final int tabBackground = 0x7f030197;
        @AttrRes
        public static final int tabContentStart = 0x7f030198;
        @AttrRes
        public static final int tabGravity = 0x7f030199;
        @AttrRes
        public static final int tabIndicatorColor = 0x7f03019a;
        @AttrRes
        public static final int tabIndicatorHeight = 0x7f03019b;
        @AttrRes
        public static final int tabMaxWidth = 0x7f03019c;
        @AttrRes
        public static final int tabMinWidth = 0x7f03019d;
        @AttrRes
        public static final int tabMode = 0x7f03019e;
        @AttrRes
        public static final int tabPadding = 0x7f03019f;
        @AttrRes
        public static final int tabPaddingBottom = 0x7f0301a0;
        @AttrRes
        public static final int tabPaddingEnd = 0x7f0301a1;
        @AttrRes
        public static final int tabPaddingStart = 0x7f0301a2;
        @AttrRes
        public static final int tabPaddingTop = 0x7f0301a3;
        @AttrRes
        public static final int tabSelectedTextColor = 0x7f0301a4;
        @AttrRes
        public static final int tabTextAppearance = 0x7f0301a5;
        @AttrRes
        public static final int tabTextColor = 0x7f0301a6;
        @AttrRes
        public static final int textAllCaps = 0x7f0301a7;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f0301a8;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f0301a9;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f0301aa;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f0301ab;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f0301ac;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f0301ad;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f0301ae;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f0301af;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f0301b0;
        @AttrRes
        public static final int textColorError = 0x7f0301b1;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f0301b2;
        @AttrRes
        public static final int theme = 0x7f0301b3;
        /**
         * thickness and the thumb and tickMark entries after it are ordered purely by name.
         * Attributes that look related, such as thumbTint and trackTint, are therefore not next to
         * each other, and their ids differ by 0x7f0301d3 - 0x7f0301b6 = 29.
         */
        @AttrRes
        public static final int thickness = 0x7f0301b4;
        @AttrRes
        public static final int thumbTextPadding = 0x7f0301b5;
        @AttrRes
        public static final int thumbTint = 0x7f0301b6;
        @AttrRes
        public static final int thumbTintMode = 0x7f0301b7;
        @AttrRes
        public static final int tickMark = 0x7f0301b8;
        @AttrRes
        public static final int tickMarkTint = 0x7f0301b9;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f0301ba;
        @AttrRes
        public static final int tint = 0x7f0301bb;
        @AttrRes
        public static final int tintMode = 0x7f0301bc;
        @AttrRes
        public static final int title = 0x7f0301bd;
        @AttrRes
        public static final int titleEnabled = 0x7f0301be;
        @AttrRes
        public static final int titleMargin = 0x7f0301bf;
        @AttrRes
        public static final int titleMarginBottom = 0x7f0301c0;
        @AttrRes
        public static final int titleMarginEnd = 0x7f0301c1;
        @AttrRes
        public static final int titleMarginStart = 0x7f0301c2;
        @AttrRes
        public static final int titleMarginTop = 0x7f0301c3;
        @AttrRes
        public static final int titleMargins = 0x7f0301c4;
        @AttrRes
        public static final int titleTextAppearance = 0x7f0301c5;
        @AttrRes
        public static final int titleTextColor = 0x7f0301c6;
        @AttrRes
        public static final int titleTextStyle = 0x7f0301c7;
        @AttrRes
        public static final int title_background = 0x7f0301c8;
        @AttrRes
        public static final int title_height = 0x7f0301c9;
        @AttrRes
        public static final int title_textcolor = 0x7f0301ca;
        @AttrRes
        public static final int title_textsize = 0x7f0301cb;
        @AttrRes
        public static final int toolbarId = 0x7f0301cc;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f0301cd;
        @AttrRes
        public static final int toolbarStyle = 0x7f0301ce;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f0301cf;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f0301d0;
        @AttrRes
        public static final int tooltipText = 0x7f0301d1;
        @AttrRes
        public static final int track = 0x7f0301d2;
        @AttrRes
        public static final int trackTint = 0x7f0301d3;
        @AttrRes
        public static final int trackTintMode = 0x7f0301d4;
        @AttrRes
        public static final int useCompatPadding = 0x7f0301d5;
        @AttrRes
        public static final int voiceIcon = 0x7f0301d6;
        @AttrRes
        public static final int windowActionBar = 0x7f0301d7;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f0301d8;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f0301d9;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f0301da;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f0301db;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f0301dc;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f0301dd;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f0301de;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f0301df;
        /**
         * windowNoTitle holds the last and largest id. Counting from 0x7f0300ff up to 0x7f0301e0
         * gives 0x1e0 - 0xff + 1 = 226 fields, one per name, so no two share a value and a switch
         * over any of them has no duplicate case labels.
         */
        @AttrRes
        public static final int windowNoTitle = 0x7f0301e0;
    }
}
