package com.welrivex.chiefresidentpearlsfree;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int answer_button=0x7f020000;
        public static final int backgr1=0x7f020001;
        public static final int backgr2=0x7f020002;
        public static final int background1=0x7f020003;
        public static final int blue_marble=0x7f020004;
        public static final int crp_logo=0x7f020005;
        public static final int crp_logo2=0x7f020006;
        public static final int custom_button1=0x7f020007;
        public static final int go_button=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int message_list=0x7f02000a;
        public static final int ok_button=0x7f02000b;
        public static final int rakushka=0x7f02000c;
        public static final int red_marble=0x7f02000d;
        public static final int sp_acls=0x7f02000e;
        public static final int sp_cardio=0x7f02000f;
        public static final int sp_derm=0x7f020010;
        public static final int sp_endo=0x7f020011;
        public static final int sp_epid=0x7f020012;
        public static final int sp_gen=0x7f020013;
        public static final int sp_gi=0x7f020014;
        public static final int sp_hemonc=0x7f020015;
        public static final int sp_hosp=0x7f020016;
        public static final int sp_icu=0x7f020017;
        public static final int sp_id=0x7f020018;
        public static final int sp_neuro=0x7f020019;
        public static final int sp_none=0x7f02001a;
        public static final int sp_pulm=0x7f02001b;
        public static final int sp_renal=0x7f02001c;
        public static final int sp_rheum=0x7f02001d;
        public static final int specialties=0x7f02001e;
        public static final int try_button=0x7f02001f;
        public static final int uta_db=0x7f020020;
        public static final int uta_em=0x7f020021;
    }
    public static final class id {
        public static final int FrameLayout1=0x7f080025;
        public static final int RelativeLayout1=0x7f080005;
        public static final int button1=0x7f080001;
        public static final int button2=0x7f08000e;
        public static final int button3=0x7f08000f;
        public static final int checkBox1=0x7f080010;
        public static final int checkBox10=0x7f08001d;
        public static final int checkBox11=0x7f08001f;
        public static final int checkBox12=0x7f080020;
        public static final int checkBox13=0x7f080022;
        public static final int checkBox14=0x7f080023;
        public static final int checkBox15=0x7f080024;
        public static final int checkBox2=0x7f080011;
        public static final int checkBox3=0x7f080013;
        public static final int checkBox4=0x7f080014;
        public static final int checkBox5=0x7f080016;
        public static final int checkBox6=0x7f080017;
        public static final int checkBox7=0x7f080019;
        public static final int checkBox8=0x7f08001a;
        public static final int checkBox9=0x7f08001c;
        public static final int frameLayout1=0x7f08000c;
        public static final int image=0x7f080027;
        public static final int imageButton1=0x7f080003;
        public static final int imageButton2=0x7f080004;
        public static final int imageView1=0x7f080006;
        public static final int imageView2=0x7f080007;
        public static final int imageView3=0x7f080008;
        public static final int linearLayout1=0x7f080002;
        public static final int linearLayout2=0x7f08000d;
        public static final int linearLayout3=0x7f080012;
        public static final int linearLayout4=0x7f080015;
        public static final int linearLayout5=0x7f080018;
        public static final int linearLayout6=0x7f08001b;
        public static final int linearLayout7=0x7f08001e;
        public static final int linearLayout8=0x7f080021;
        public static final int menu_about=0x7f08002c;
        public static final int menu_help=0x7f080029;
        public static final int menu_restore=0x7f08002d;
        public static final int menu_retire=0x7f08002a;
        public static final int menu_specialties=0x7f08002b;
        public static final int text=0x7f080028;
        public static final int textView1=0x7f080000;
        public static final int textView2=0x7f080009;
        public static final int textView3=0x7f08000b;
        public static final int textView4=0x7f08000a;
        public static final int toast_layout_root=0x7f080026;
    }
    public static final class layout {
        public static final int aboutwindow=0x7f030000;
        public static final int answered_question=0x7f030001;
        public static final int information_window_layout=0x7f030002;
        public static final int main=0x7f030003;
        public static final int message=0x7f030004;
        public static final int message1=0x7f030005;
        public static final int show_message=0x7f030006;
        public static final int specialties=0x7f030007;
        public static final int splash=0x7f030008;
        public static final int toast_layout=0x7f030009;
    }
    public static final class menu {
        public static final int answer_menu=0x7f070000;
        public static final int main_menu=0x7f070001;
        public static final int specialties_menu=0x7f070002;
    }
    public static final class raw {
        public static final int maindb=0x7f040000;
    }
    public static final class string {
        public static final int about=0x7f050005;
        public static final int about_html=0x7f050021;
        public static final int acls=0x7f05000a;
        public static final int app_name=0x7f050000;
        public static final int cardiology=0x7f05000b;
        public static final int copyright=0x7f05001b;
        public static final int dermatology=0x7f05000c;
        public static final int email=0x7f05001e;
        public static final int endocrinology=0x7f05000d;
        public static final int epidemiology=0x7f05000e;
        public static final int free_version=0x7f05001f;
        public static final int full_version=0x7f050020;
        public static final int general_im=0x7f05000f;
        public static final int gi=0x7f050010;
        public static final int go=0x7f050019;
        public static final int help=0x7f050004;
        public static final int help1_html=0x7f050022;
        public static final int help2_html=0x7f050023;
        public static final int help3_html=0x7f050024;
        public static final int hemonc=0x7f050011;
        public static final int hospitalist=0x7f050013;
        public static final int i_know_it_button=0x7f050002;
        public static final int icu=0x7f050014;
        public static final int id=0x7f050015;
        public static final int nephrology=0x7f050018;
        public static final int neurology=0x7f050016;
        public static final int nikita=0x7f05001d;
        public static final int pulmonology=0x7f050017;
        public static final int reset_database=0x7f05001a;
        public static final int restore=0x7f050006;
        public static final int retire=0x7f050007;
        public static final int rheumatology=0x7f050012;
        public static final int select_all=0x7f050008;
        public static final int select_none=0x7f050009;
        public static final int spaces=0x7f05001c;
        public static final int specialties=0x7f050003;
        public static final int try_again_button=0x7f050001;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f060000;
    }
}
