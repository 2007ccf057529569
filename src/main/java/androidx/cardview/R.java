package androidx.cardview;

public final class R {
	private R() {}
	public static final class attr {
		private attr() {}
		public static final int cardBackgroundColor=0x7f04007b;
		public static final int cardCornerRadius=0x7f04007c;
		public static final int cardElevation=0x7f04007d;
		public static final int cardMaxElevation=0x7f04007f;
		public static final int cardPreventCornerOverlap=0x7f040080;
		public static final int cardUseCompatPadding=0x7f040081;
		public static final int cardViewStyle=0x7f040082;
		public static final int contentPadding=0x7f0400d7;
		public static final int contentPaddingBottom=0x7f0400d8;
		public static final int contentPaddingLeft=0x7f0400d9;
		public static final int contentPaddingRight=0x7f0400da;
		public static final int contentPaddingTop=0x7f0400db;
	}
	public static final class color {
		private color() {}
		public static final int cardview_dark_background=0x7f060046;
		public static final int cardview_light_background=0x7f060047;
		public static final int cardview_shadow_end_color=0x7f060048;
		public static final int cardview_shadow_start_color=0x7f060049;
	}
	public static final class dimen {
		private dimen() {}
		public static final int cardview_compat_inset_shadow=0x7f07005b;
		public static final int cardview_default_elevation=0x7f07005c;
		public static final int cardview_default_radius=0x7f07005d;
	}
	public static final class style {
		private style() {}
		public static final int Base_CardView=0x7f130011;
		public static final int CardView=0x7f1300e5;
		public static final int CardView_Dark=0x7f1300e6;
		public static final int CardView_Light=0x7f1300e7;
	}
	public static final class styleable {
		private styleable() {}
		// aapt resource value: { 0x0101013f,0x01010140,0x7f04007b,0x7f04007c,0x7f04007d,0x7f04007f,0x7f040080,0x7f040081,0x7f0400d7,0x7f0400d8,0x7f0400d9,0x7f0400da,0x7f0400db }
		public static final int[] CardView={
			0x0101013f, 0x01010140, 0x7f04007b, 0x7f04007c,
			0x7f04007d, 0x7f04007f, 0x7f040080, 0x7f040081,
			0x7f0400d7, 0x7f0400d8, 0x7f0400d9, 0x7f0400da,
			0x7f0400db
		};
		// aapt resource value: 1
		public static final int CardView_android_minHeight=1;
		// aapt resource value: 0
		public static final int CardView_android_minWidth=0;
		// aapt resource value: 2
		public static final int CardView_cardBackgroundColor=2;
		// aapt resource value: 3
		public static final int CardView_cardCornerRadius=3;
		// aapt resource value: 4
		public static final int CardView_cardElevation=4;
		// aapt resource value: 5
		public static final int CardView_cardMaxElevation=5;
		// aapt resource value: 6
		public static final int CardView_cardPreventCornerOverlap=6;
		// aapt resource value: 7
		public static final int CardView_cardUseCompatPadding=7;
		// aapt resource value: 8
		public static final int CardView_contentPadding=8;
		// aapt resource value: 9
		public static final int CardView_contentPaddingBottom=9;
		// aapt resource value: 10
		public static final int CardView_contentPaddingLeft=10;
		// aapt resource value: 11
		public static final int CardView_contentPaddingRight=11;
		// aapt resource value: 12
		public static final int CardView_contentPaddingTop=12;
	}
}
