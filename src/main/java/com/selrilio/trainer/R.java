package com.selrilio.trainer;

public final class R {
    public static final class anim {
        public static final int slide_in_left=0x7f040000;
        public static final int slide_out_right=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int car100=0x7f020000;
        public static final int car101=0x7f020001;
        public static final int car102=0x7f020002;
        public static final int car103=0x7f020003;
        public static final int car104=0x7f020004;
        public static final int car105=0x7f020005;
        public static final int car106=0x7f020006;
        public static final int car107=0x7f020007;
        public static final int car108=0x7f020008;
        public static final int car109=0x7f020009;
        public static final int car110=0x7f02000a;
        public static final int car111=0x7f02000b;
        public static final int car112=0x7f02000c;
        public static final int car113=0x7f02000d;
        public static final int car114=0x7f02000e;
        public static final int car115=0x7f02000f;
        public static final int car116=0x7f020010;
        public static final int car117=0x7f020011;
        public static final int car118=0x7f020012;
        public static final int car119=0x7f020013;
        public static final int car120=0x7f020014;
        public static final int car121=0x7f020015;
        public static final int car122=0x7f020016;
        public static final int car123=0x7f020017;
        public static final int car126=0x7f020018;
        public static final int car127=0x7f020019;
        public static final int car128=0x7f02001a;
        public static final int car129=0x7f02001b;
        public static final int car130=0x7f02001c;
        public static final int car131=0x7f02001d;
        public static final int car132=0x7f02001e;
        public static final int car133=0x7f02001f;
        public static final int car134=0x7f020020;
        public static final int car135=0x7f020021;
        public static final int car136=0x7f020022;
        public static final int car137=0x7f020023;
        public static final int car138=0x7f020024;
        public static final int car139=0x7f020025;
        public static final int car142=0x7f020026;
        public static final int car143=0x7f020027;
        public static final int car144=0x7f020028;
        public static final int car145=0x7f020029;
        public static final int car146=0x7f02002a;
        public static final int car148=0x7f02002b;
        public static final int car149=0x7f02002c;
        public static final int car150=0x7f02002d;
        public static final int car90=0x7f02002e;
        public static final int car91=0x7f02002f;
        public static final int car92=0x7f020030;
        public static final int car93=0x7f020031;
        public static final int car94=0x7f020032;
        public static final int car95=0x7f020033;
        public static final int car96=0x7f020034;
        public static final int car97=0x7f020035;
        public static final int car98=0x7f020036;
        public static final int car99=0x7f020037;
        public static final int gta3_map=0x7f020038;
        public static final int gta_3_logo=0x7f020039;
        public static final int icon=0x7f02003a;
        public static final int icon_home=0x7f02003b;
        public static final int icon_selected=0x7f02003c;
        public static final int icon_selected_sub=0x7f02003d;
        public static final int icon_selected_sub2=0x7f02003e;
        public static final int main_header_selector=0x7f02003f;
        public static final int player2_box=0x7f020040;
        public static final int player_box=0x7f020041;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f060031;
        public static final int ScrollView1=0x7f060004;
        public static final int TextView01=0x7f060032;
        public static final int btnCarSpawner=0x7f060020;
        public static final int btnGameTime=0x7f060027;
        public static final int btnHome=0x7f06001a;
        public static final int btnTeleport=0x7f06001b;
        public static final int butCarAll=0x7f060021;
        public static final int butCarExec=0x7f060024;
        public static final int butCarOther=0x7f060026;
        public static final int butCarPoor=0x7f060022;
        public static final int butCarRich=0x7f060023;
        public static final int butCarSpecial=0x7f060025;
        public static final int butCheat_100Armor=0x7f060011;
        public static final int butCheat_AllPedestriansAttackYou=0x7f06000d;
        public static final int butCheat_AllWeapons=0x7f060005;
        public static final int butCheat_ChangeCostume=0x7f06000a;
        public static final int butCheat_ClearWeather=0x7f060012;
        public static final int butCheat_CloudyWeather=0x7f060013;
        public static final int butCheat_DestroyAllCars=0x7f06000b;
        public static final int butCheat_ExtraMoney=0x7f060006;
        public static final int butCheat_FastTime=0x7f060010;
        public static final int butCheat_FoggyWeather=0x7f060015;
        public static final int butCheat_FullHealth=0x7f060007;
        public static final int butCheat_Funny=0x7f060017;
        public static final int butCheat_HigherWantedLevel=0x7f060008;
        public static final int butCheat_InvisibleCars=0x7f060016;
        public static final int butCheat_LowerWantedLevel=0x7f060009;
        public static final int butCheat_Mayhem=0x7f06000e;
        public static final int butCheat_RainyWeather=0x7f060014;
        public static final int butCheat_SlowTime=0x7f06000f;
        public static final int butCheat_WeaponsforAll=0x7f06000c;
        public static final int butSetGameTime=0x7f060003;
        public static final int butTeleporterSave=0x7f06001e;
        public static final int butTeleporterSaved=0x7f06001f;
        public static final int butTeleporterTeleport=0x7f06001d;
        public static final int butTeleporterUpdate=0x7f06001c;
        public static final int editTime=0x7f060002;
        public static final int gallery=0x7f060029;
        public static final int linearLayout1=0x7f060001;
        public static final int linearLayout2=0x7f06002d;
        public static final int linearLayout3=0x7f06002f;
        public static final int myfragment=0x7f060028;
        public static final int scrollView1=0x7f060000;
        public static final int textView1=0x7f06002e;
        public static final int textView2=0x7f060030;
        public static final int touchMap=0x7f06002a;
        public static final int txtGameFound=0x7f060019;
        public static final int txtVersionInfo=0x7f060018;
        public static final int vPlayerCurrent=0x7f06002c;
        public static final int vPlayerTeleport=0x7f06002b;
    }
    public static final class layout {
        public static final int gametime=0x7f030000;
        public static final int home=0x7f030001;
        public static final int main=0x7f030002;
        public static final int spawncar=0x7f030003;
        public static final int teleport=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class styleable {
        /** Attributes that can be used with a HelloGallery. */
        public static final int[] HelloGallery = {
            0x0101004c
        };
        /** Offset of android:galleryItemBackground in the {@link #HelloGallery} array. */
        public static final int HelloGallery_android_galleryItemBackground = 0;
    };
}
