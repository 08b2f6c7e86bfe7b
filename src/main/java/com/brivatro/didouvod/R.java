package com.brivatro.didouvod;

public final class R {
    public static final class anim {
        public static final int menupicto_iscale=0x7f040000;
        public static final int menupicto_scale=0x7f040001;
    }
    public static final class attr {
        public static final int confirm_logout=0x7f01000c;
        public static final int done_button_background=0x7f010006;
        public static final int done_button_text=0x7f010004;
        public static final int extra_fields=0x7f010001;
        public static final int fetch_user_info=0x7f01000d;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int multi_select=0x7f010007;
        public static final int radius_in_meters=0x7f010008;
        public static final int results_limit=0x7f010009;
        public static final int search_text=0x7f01000a;
        public static final int show_pictures=0x7f010000;
        public static final int show_search_box=0x7f01000b;
        public static final int show_title_bar=0x7f010002;
        public static final int title_text=0x7f010003;
        public static final int title_bar_background=0x7f010005;
        public static final int is_cropped=0x7f010011;
        public static final int preset_size=0x7f010010;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f0b0000;
        public static final int ga_reportUncaughtExceptions=0x7f0b0001;
    }
    public static final class color {

        public static final int com_facebook_blue=0x7f080002;

        public static final int com_facebook_picker_search_bar_background=0x7f080000;

        public static final int com_facebook_picker_search_bar_text=0x7f080001;

        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f080004;

        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f080003;

        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f080005;

        public static final int com_facebook_loginview_text_color=0x7f080006;
    }
    public static final class dimen {

        public static final int com_facebook_picker_place_image_size=0x7f070000;

        public static final int com_facebook_picker_divider_width=0x7f070001;

        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f070002;

        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f070003;

        public static final int com_facebook_loginview_padding_left=0x7f070004;

        public static final int com_facebook_loginview_padding_right=0x7f070005;

        public static final int com_facebook_loginview_padding_top=0x7f070006;

        public static final int com_facebook_loginview_padding_bottom=0x7f070007;

        public static final int com_facebook_loginview_compound_drawable_padding=0x7f070008;

        public static final int com_facebook_loginview_text_size=0x7f070009;

        public static final int com_facebook_profilepictureview_preset_size_small=0x7f07000a;

        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07000b;

        public static final int com_facebook_profilepictureview_preset_size_large=0x7f07000c;
        public static final int activity_horizontal_margin=0x7f07000d;
        public static final int activity_vertical_margin=0x7f07000e;
    }
    public static final class drawable {
        public static final int bibliotheque_background_android_page1=0x7f020000;
        public static final int bibliotheque_background_android_page2=0x7f020001;
        public static final int bibliotheque_background_android_page3=0x7f020002;
        public static final int bibliotheque_background_android_page4=0x7f020003;
        public static final int bibliotheque_logo_didou=0x7f020004;
        public static final int bibliotheque_logo_louie=0x7f020005;
        public static final int bibliotheque_picto_club_didou=0x7f020006;
        public static final int bibliotheque_picto_dico=0x7f020007;
        public static final int bibliotheque_picto_etoiles=0x7f020008;
        public static final int bibliotheque_picto_home=0x7f020009;
        public static final int bibliothequezoom_background_ipad=0x7f02000a;
        public static final int blank=0x7f02000b;
        public static final int button_191=0x7f02000c;
        public static final int button_cadre_bleu_fb=0x7f02000d;
        public static final int button_cadre_bleu_fb_star=0x7f02000e;
        public static final int button_cadre_ciel_twitter=0x7f02000f;
        public static final int button_cadre_ciel_twitter_star=0x7f020010;
        public static final int button_cadre_orange=0x7f020011;
        public static final int button_cadre_rouge=0x7f020012;
        public static final int button_episodes_inapp=0x7f020013;
        public static final int button_episodes_inapp_restore=0x7f020014;
        public static final int button_etoile_inapp=0x7f020015;
        public static final int cadre_popup=0x7f020016;
        public static final int cadre_popup_big=0x7f020017;
        public static final int checkbox_empty=0x7f020018;
        public static final int clubdidou_top=0x7f020019;
        public static final int clubdidou_webview_back=0x7f02001a;
        public static final int clubdidou_webview_forward=0x7f02001b;
        public static final int clubdidou_webview_print=0x7f02001c;
        public static final int clubdidou_webview_refresh=0x7f02001d;
        public static final int coindesparents_bg=0x7f02001e;
        public static final int coindesparents_flechedown=0x7f02001f;
        public static final int coindesparents_flecheup=0x7f020020;
        public static final int coindesparents_picto_yokoerreur=0x7f020021;
        public static final int coindesparents_picto_yokook=0x7f020022;

        public static final int com_facebook_button_blue=0x7f020023;

        public static final int com_facebook_button_blue_focused=0x7f020024;

        public static final int com_facebook_button_blue_normal=0x7f020025;

        public static final int com_facebook_button_blue_pressed=0x7f020026;

        public static final int com_facebook_button_check=0x7f020027;

        public static final int com_facebook_button_check_off=0x7f020028;

        public static final int com_facebook_button_check_on=0x7f020029;

        public static final int com_facebook_button_grey_focused=0x7f02002a;

        public static final int com_facebook_button_grey_normal=0x7f02002b;

        public static final int com_facebook_button_grey_pressed=0x7f02002c;

        public static final int com_facebook_close=0x7f02002d;

        public static final int com_facebook_inverse_icon=0x7f02002e;

        public static final int com_facebook_list_divider=0x7f02002f;

        public static final int com_facebook_list_section_header_background=0x7f020030;

        public static final int com_facebook_loginbutton_silver=0x7f020031;

        public static final int com_facebook_logo=0x7f020032;

        public static final int com_facebook_picker_default_separator_color=0x7f020255;

        public static final int com_facebook_picker_item_background=0x7f020033;

        public static final int com_facebook_picker_list_focused=0x7f020034;

        public static final int com_facebook_picker_list_longpressed=0x7f020035;

        public static final int com_facebook_picker_list_pressed=0x7f020036;

        public static final int com_facebook_picker_list_selector=0x7f020037;

        public static final int com_facebook_picker_list_selector_background_transition=0x7f020038;

        public static final int com_facebook_picker_list_selector_disabled=0x7f020039;

        public static final int com_facebook_picker_magnifier=0x7f02003a;

        public static final int com_facebook_picker_top_button=0x7f02003b;

        public static final int com_facebook_place_default_icon=0x7f02003c;

        public static final int com_facebook_profile_default_icon=0x7f02003d;

        public static final int com_facebook_profile_picture_blank_portrait=0x7f02003e;

        public static final int com_facebook_profile_picture_blank_square=0x7f02003f;

        public static final int com_facebook_top_background=0x7f020040;

        public static final int com_facebook_top_button=0x7f020041;

        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020042;
        public static final int dico_arbre_bg=0x7f020043;
        public static final int dico_autruche_bg=0x7f020044;
        public static final int dico_avion_bg=0x7f020045;
        public static final int dico_bateau_bg=0x7f020046;
        public static final int dico_cameleon_bg=0x7f020047;
        public static final int dico_camionpompier_bg=0x7f020048;
        public static final int dico_castor_bg=0x7f020049;
        public static final int dico_chameau_bg=0x7f02004a;
        public static final int dico_chateau_bg=0x7f02004b;
        public static final int dico_cheval_bg=0x7f02004c;
        public static final int dico_chien_bg=0x7f02004d;
        public static final int dico_crocodile_bg=0x7f02004e;
        public static final int dico_dauphin_bg=0x7f02004f;
        public static final int dico_dragon_bg=0x7f020050;
        public static final int dico_drapeau_en=0x7f020051;
        public static final int dico_drapeau_es=0x7f020052;
        public static final int dico_drapeau_fr=0x7f020053;
        public static final int dico_drapeau_selected=0x7f020054;
        public static final int dico_ecureuil_bg=0x7f020055;
        public static final int dico_elephant_bg=0x7f020056;
        public static final int dico_escargot_bg=0x7f020057;
        public static final int dico_fleur_bg=0x7f020058;
        public static final int dico_fusee_bg=0x7f020059;
        public static final int dico_gateau_bg=0x7f02005a;
        public static final int dico_grenouille_bg=0x7f02005b;
        public static final int dico_kangourou_bg=0x7f02005c;
        public static final int dico_lion_bg=0x7f02005d;
        public static final int dico_maison_bg=0x7f02005e;
        public static final int dico_montgolfiere_bg=0x7f02005f;
        public static final int dico_mouton_bg=0x7f020060;
        public static final int dico_nav_arbre=0x7f020061;
        public static final int dico_nav_arbre_nb=0x7f020062;
        public static final int dico_nav_autruche=0x7f020063;
        public static final int dico_nav_autruche_nb=0x7f020064;
        public static final int dico_nav_avion=0x7f020065;
        public static final int dico_nav_avion_nb=0x7f020066;
        public static final int dico_nav_bateau=0x7f020067;
        public static final int dico_nav_bateau_nb=0x7f020068;
        public static final int dico_nav_cameleon=0x7f020069;
        public static final int dico_nav_cameleon_nb=0x7f02006a;
        public static final int dico_nav_camionpompier=0x7f02006b;
        public static final int dico_nav_camionpompier_nb=0x7f02006c;
        public static final int dico_nav_castor=0x7f02006d;
        public static final int dico_nav_castor_nb=0x7f02006e;
        public static final int dico_nav_chameau=0x7f02006f;
        public static final int dico_nav_chameau_nb=0x7f020070;
        public static final int dico_nav_chateau=0x7f020071;
        public static final int dico_nav_chateau_nb=0x7f020072;
        public static final int dico_nav_cheval=0x7f020073;
        public static final int dico_nav_cheval_nb=0x7f020074;
        public static final int dico_nav_chien=0x7f020075;
        public static final int dico_nav_chien_nb=0x7f020076;
        public static final int dico_nav_crocodile=0x7f020077;
        public static final int dico_nav_crocodile_nb=0x7f020078;
        public static final int dico_nav_dauphin=0x7f020079;
        public static final int dico_nav_dauphin_nb=0x7f02007a;
        public static final int dico_nav_dragon=0x7f02007b;
        public static final int dico_nav_dragon_nb=0x7f02007c;
        public static final int dico_nav_ecureuil=0x7f02007d;
        public static final int dico_nav_ecureuil_nb=0x7f02007e;
        public static final int dico_nav_elephant=0x7f02007f;
        public static final int dico_nav_elephant_nb=0x7f020080;
        public static final int dico_nav_escargot=0x7f020081;
        public static final int dico_nav_escargot_nb=0x7f020082;
        public static final int dico_nav_fleur=0x7f020083;
        public static final int dico_nav_fleur_nb=0x7f020084;
        public static final int dico_nav_fusee=0x7f020085;
        public static final int dico_nav_fusee_nb=0x7f020086;
        public static final int dico_nav_gateau=0x7f020087;
        public static final int dico_nav_gateau_nb=0x7f020088;
        public static final int dico_nav_grenouille=0x7f020089;
        public static final int dico_nav_grenouille_nb=0x7f02008a;
        public static final int dico_nav_kangourou=0x7f02008b;
        public static final int dico_nav_kangourou_nb=0x7f02008c;
        public static final int dico_nav_lion=0x7f02008d;
        public static final int dico_nav_lion_nb=0x7f02008e;
        public static final int dico_nav_maison=0x7f02008f;
        public static final int dico_nav_maison_nb=0x7f020090;
        public static final int dico_nav_montgolfiere=0x7f020091;
        public static final int dico_nav_montgolfiere_nb=0x7f020092;
        public static final int dico_nav_mouton=0x7f020093;
        public static final int dico_nav_mouton_nb=0x7f020094;
        public static final int dico_nav_otarie=0x7f020095;
        public static final int dico_nav_otarie_nb=0x7f020096;
        public static final int dico_nav_pelican=0x7f020097;
        public static final int dico_nav_pelican_nb=0x7f020098;
        public static final int dico_nav_piano=0x7f020099;
        public static final int dico_nav_piano_nb=0x7f02009a;
        public static final int dico_nav_pingouin=0x7f02009b;
        public static final int dico_nav_pingouin_nb=0x7f02009c;
        public static final int dico_nav_renne=0x7f02009d;
        public static final int dico_nav_renne_nb=0x7f02009e;
        public static final int dico_nav_rhinoceros=0x7f02009f;
        public static final int dico_nav_rhinoceros_nb=0x7f0200a0;
        public static final int dico_nav_robot=0x7f0200a1;
        public static final int dico_nav_robot_nb=0x7f0200a2;
        public static final int dico_nav_singe=0x7f0200a3;
        public static final int dico_nav_singe_nb=0x7f0200a4;
        public static final int dico_nav_toboggan=0x7f0200a5;
        public static final int dico_nav_toboggan_nb=0x7f0200a6;
        public static final int dico_nav_tracteur=0x7f0200a7;
        public static final int dico_nav_tracteur_nb=0x7f0200a8;
        public static final int dico_nav_train=0x7f0200a9;
        public static final int dico_nav_train_nb=0x7f0200aa;
        public static final int dico_nav_vache=0x7f0200ab;
        public static final int dico_nav_vache_nb=0x7f0200ac;
        public static final int dico_nav_voiture=0x7f0200ad;
        public static final int dico_nav_voiture_nb=0x7f0200ae;
        public static final int dico_otarie_bg=0x7f0200af;
        public static final int dico_pelican_bg=0x7f0200b0;
        public static final int dico_piano_bg=0x7f0200b1;
        public static final int dico_pingouin_bg=0x7f0200b2;
        public static final int dico_renne_bg=0x7f0200b3;
        public static final int dico_rhinoceros_bg=0x7f0200b4;
        public static final int dico_robot_bg=0x7f0200b5;
        public static final int dico_selection=0x7f0200b6;
        public static final int dico_singe_bg=0x7f0200b7;
        public static final int dico_toboggan_bg=0x7f0200b8;
        public static final int dico_tracteur_bg=0x7f0200b9;
        public static final int dico_train_bg=0x7f0200ba;
        public static final int dico_vache_bg=0x7f0200bb;
        public static final int dico_voiture_bg=0x7f0200bc;
        public static final int etoiles_bg=0x7f0200bd;
        public static final int etoiles_star=0x7f0200be;
        public static final int ic_launcher=0x7f0200bf;
        public static final int imagier_bg_android=0x7f0200c0;
        public static final int imagier_bg_autruche=0x7f0200c1;
        public static final int imagier_bg_castor=0x7f0200c2;
        public static final int imagier_bg_chameau=0x7f0200c3;
        public static final int imagier_bg_chateau=0x7f0200c4;
        public static final int imagier_bg_cheval=0x7f0200c5;
        public static final int imagier_bg_dauphin=0x7f0200c6;
        public static final int imagier_bg_ecureuil=0x7f0200c7;
        public static final int imagier_bg_elephant=0x7f0200c8;
        public static final int imagier_bg_lion=0x7f0200c9;
        public static final int imagier_bg_singe=0x7f0200ca;
        public static final int imagier_bg_tracteur=0x7f0200cb;
        public static final int imagier_bg_train=0x7f0200cc;
        public static final int imagier_bg_vache=0x7f0200cd;
        public static final int imagier_button_partage_en=0x7f0200ce;
        public static final int imagier_button_partage_es=0x7f0200cf;
        public static final int imagier_button_partage_fr=0x7f0200d0;
        public static final int imagier_button_play=0x7f0200d1;
        public static final int imagier_button_rec=0x7f0200d2;
        public static final int imagier_button_stop=0x7f0200d3;
        public static final int imagier_cadrebas=0x7f0200d4;
        public static final int imagier_chrono=0x7f0200d5;
        public static final int imagier_drapeau_en=0x7f0200d6;
        public static final int imagier_drapeau_es=0x7f0200d7;
        public static final int imagier_drapeau_fr=0x7f0200d8;
        public static final int lancement_en=0x7f0200d9;
        public static final int lancement_es=0x7f0200da;
        public static final int lancement_fr=0x7f0200db;
        public static final int memory_arbre_bg=0x7f0200dc;
        public static final int memory_avion_bg=0x7f0200dd;
        public static final int memory_bateau_bg=0x7f0200de;
        public static final int memory_camionpompier_bg=0x7f0200df;
        public static final int memory_card_arbre_arbre=0x7f0200e0;
        public static final int memory_card_arbre_barriere=0x7f0200e1;
        public static final int memory_card_arbre_foin=0x7f0200e2;
        public static final int memory_card_arbre_gourde=0x7f0200e3;
        public static final int memory_card_arbre_hirondelle=0x7f0200e4;
        public static final int memory_card_arbre_nid=0x7f0200e5;
        public static final int memory_card_avion_aigle=0x7f0200e6;
        public static final int memory_card_avion_avion=0x7f0200e7;
        public static final int memory_card_avion_ballon=0x7f0200e8;
        public static final int memory_card_avion_deltaplane=0x7f0200e9;
        public static final int memory_card_avion_helicoptere=0x7f0200ea;
        public static final int memory_card_avion_montgolfiere=0x7f0200eb;
        public static final int memory_card_bateau_bateau=0x7f0200ec;
        public static final int memory_card_bateau_bouee=0x7f0200ed;
        public static final int memory_card_bateau_canneapeche=0x7f0200ee;
        public static final int memory_card_bateau_paquebot=0x7f0200ef;
        public static final int memory_card_bateau_parasol=0x7f0200f0;
        public static final int memory_card_bateau_phare=0x7f0200f1;
        public static final int memory_card_camionpompier_ambulance=0x7f0200f2;
        public static final int memory_card_camionpompier_camionpompier=0x7f0200f3;
        public static final int memory_card_camionpompier_depanneuse=0x7f0200f4;
        public static final int memory_card_camionpompier_scooter=0x7f0200f5;
        public static final int memory_card_camionpompier_tracteur=0x7f0200f6;
        public static final int memory_card_camionpompier_voiture=0x7f0200f7;
        public static final int memory_card_dragon_bouclier=0x7f0200f8;
        public static final int memory_card_dragon_chateau=0x7f0200f9;
        public static final int memory_card_dragon_chevalier=0x7f0200fa;
        public static final int memory_card_dragon_coffre=0x7f0200fb;
        public static final int memory_card_dragon_dragon=0x7f0200fc;
        public static final int memory_card_dragon_fee=0x7f0200fd;
        public static final int memory_card_escargot_arbre=0x7f0200fe;
        public static final int memory_card_escargot_capuche=0x7f0200ff;
        public static final int memory_card_escargot_escargot=0x7f020100;
        public static final int memory_card_escargot_grenouille=0x7f020101;
        public static final int memory_card_escargot_nuage=0x7f020102;
        public static final int memory_card_escargot_soleil=0x7f020103;
        public static final int memory_card_fleur_balancoire=0x7f020104;
        public static final int memory_card_fleur_cartable=0x7f020105;
        public static final int memory_card_fleur_coccinelle=0x7f020106;
        public static final int memory_card_fleur_crayon=0x7f020107;
        public static final int memory_card_fleur_fleur=0x7f020108;
        public static final int memory_card_fleur_pinceau=0x7f020109;
        public static final int memory_card_fusee_astronaute=0x7f02010a;
        public static final int memory_card_fusee_drapeau=0x7f02010b;
        public static final int memory_card_fusee_fusee=0x7f02010c;
        public static final int memory_card_fusee_planete=0x7f02010d;
        public static final int memory_card_fusee_robot=0x7f02010e;
        public static final int memory_card_fusee_soucoupevolante=0x7f02010f;
        public static final int memory_card_kangourou_balle=0x7f020110;
        public static final int memory_card_kangourou_casque=0x7f020111;
        public static final int memory_card_kangourou_castor=0x7f020112;
        public static final int memory_card_kangourou_kangourou=0x7f020113;
        public static final int memory_card_kangourou_koala=0x7f020114;
        public static final int memory_card_kangourou_panierdebasket=0x7f020115;
        public static final int memory_card_mouton_ane=0x7f020116;
        public static final int memory_card_mouton_cochon=0x7f020117;
        public static final int memory_card_mouton_coq=0x7f020118;
        public static final int memory_card_mouton_mouton=0x7f020119;
        public static final int memory_card_mouton_oiseau=0x7f02011a;
        public static final int memory_card_mouton_vache=0x7f02011b;
        public static final int memory_card_pelican_canneapeche=0x7f02011c;
        public static final int memory_card_pelican_chaussure=0x7f02011d;
        public static final int memory_card_pelican_pelican=0x7f02011e;
        public static final int memory_card_pelican_poisson=0x7f02011f;
        public static final int memory_card_pelican_reveil=0x7f020120;
        public static final int memory_card_pelican_rocher=0x7f020121;
        public static final int memory_card_piano_boiteamusique=0x7f020122;
        public static final int memory_card_piano_clavier=0x7f020123;
        public static final int memory_card_piano_piano=0x7f020124;
        public static final int memory_card_piano_pie=0x7f020125;
        public static final int memory_card_piano_tabouret=0x7f020126;
        public static final int memory_card_piano_tambour=0x7f020127;
        public static final int memory_card_pingouin_echarpe=0x7f020128;
        public static final int memory_card_pingouin_igloo=0x7f020129;
        public static final int memory_card_pingouin_luge=0x7f02012a;
        public static final int memory_card_pingouin_ours=0x7f02012b;
        public static final int memory_card_pingouin_pingouin=0x7f02012c;
        public static final int memory_card_pingouin_sapin=0x7f02012d;
        public static final int memory_card_recto=0x7f02012e;
        public static final int memory_card_verso=0x7f02012f;
        public static final int memory_dragon_bg=0x7f020130;
        public static final int memory_escargot_bg=0x7f020131;
        public static final int memory_fleur_bg=0x7f020132;
        public static final int memory_fusee_bg=0x7f020133;
        public static final int memory_kangourou_bg=0x7f020134;
        public static final int memory_mouton_bg=0x7f020135;
        public static final int memory_pelican_bg=0x7f020136;
        public static final int memory_piano_bg=0x7f020137;
        public static final int memory_pingouin_bg=0x7f020138;
        public static final int picto_bibliotheque_cadenas=0x7f020139;
        public static final int picto_bibliotheque_coeur=0x7f02013a;
        public static final int picto_bibliotheque_etoile=0x7f02013b;
        public static final int picto_bibliotheque_flechejaune_left=0x7f02013c;
        public static final int picto_bibliotheque_flechejaune_right=0x7f02013d;
        public static final int picto_bibliotheque_flecherouge_left=0x7f02013e;
        public static final int picto_bibliotheque_flecherouge_right=0x7f02013f;
        public static final int picto_bibliothequezoom_coeurempty=0x7f020140;
        public static final int picto_bibliothequezoom_coeurfull=0x7f020141;
        public static final int picto_bibliothequezoom_en=0x7f020142;
        public static final int picto_bibliothequezoom_es=0x7f020143;
        public static final int picto_bibliothequezoom_fr=0x7f020144;
        public static final int picto_bibliothequezoom_info=0x7f020145;
        public static final int picto_bibliothequezoom_jeu_i=0x7f020146;
        public static final int picto_bibliothequezoom_jeu_m=0x7f020147;
        public static final int picto_bibliothequezoom_jeu_p=0x7f020148;
        public static final int picto_bibliothequezoom_mesvideos=0x7f020149;
        public static final int picto_bibliothequezoom_play=0x7f02014a;
        public static final int picto_bibliothequezoom_telecharger=0x7f02014b;
        public static final int picto_carte_arbre=0x7f02014c;
        public static final int picto_carte_autruche=0x7f02014d;
        public static final int picto_carte_avion=0x7f02014e;
        public static final int picto_carte_bateau=0x7f02014f;
        public static final int picto_carte_cameleon=0x7f020150;
        public static final int picto_carte_camionpompier=0x7f020151;
        public static final int picto_carte_castor=0x7f020152;
        public static final int picto_carte_chameau=0x7f020153;
        public static final int picto_carte_chateau=0x7f020154;
        public static final int picto_carte_cheval=0x7f020155;
        public static final int picto_carte_chien=0x7f020156;
        public static final int picto_carte_contour_bleu=0x7f020157;
        public static final int picto_carte_contour_bleuciel=0x7f020158;
        public static final int picto_carte_contour_bleufonce=0x7f020159;
        public static final int picto_carte_contour_bleumarine=0x7f02015a;
        public static final int picto_carte_contour_jaune=0x7f02015b;
        public static final int picto_carte_contour_orange=0x7f02015c;
        public static final int picto_carte_contour_orangeclair=0x7f02015d;
        public static final int picto_carte_contour_orangefonce=0x7f02015e;
        public static final int picto_carte_contour_rose=0x7f02015f;
        public static final int picto_carte_contour_rouge=0x7f020160;
        public static final int picto_carte_contour_rougeclair=0x7f020161;
        public static final int picto_carte_contour_rougefonce=0x7f020162;
        public static final int picto_carte_contour_turquoise=0x7f020163;
        public static final int picto_carte_contour_vert=0x7f020164;
        public static final int picto_carte_contour_vertdeau=0x7f020165;
        public static final int picto_carte_contour_vertpomme=0x7f020166;
        public static final int picto_carte_contour_violet=0x7f020167;
        public static final int picto_carte_contour_violetfonce=0x7f020168;
        public static final int picto_carte_crocodile=0x7f020169;
        public static final int picto_carte_dauphin=0x7f02016a;
        public static final int picto_carte_dragon=0x7f02016b;
        public static final int picto_carte_ecureuil=0x7f02016c;
        public static final int picto_carte_elephant=0x7f02016d;
        public static final int picto_carte_escargot=0x7f02016e;
        public static final int picto_carte_fleur=0x7f02016f;
        public static final int picto_carte_fusee=0x7f020170;
        public static final int picto_carte_gateau=0x7f020171;
        public static final int picto_carte_grenouille=0x7f020172;
        public static final int picto_carte_kangourou=0x7f020173;
        public static final int picto_carte_lion=0x7f020174;
        public static final int picto_carte_maison=0x7f020175;
        public static final int picto_carte_montgolfiere=0x7f020176;
        public static final int picto_carte_mouton=0x7f020177;
        public static final int picto_carte_otarie=0x7f020178;
        public static final int picto_carte_pelican=0x7f020179;
        public static final int picto_carte_piano=0x7f02017a;
        public static final int picto_carte_pingouin=0x7f02017b;
        public static final int picto_carte_renne=0x7f02017c;
        public static final int picto_carte_rhinoceros=0x7f02017d;
        public static final int picto_carte_robot=0x7f02017e;
        public static final int picto_carte_singe=0x7f02017f;
        public static final int picto_carte_toboggan=0x7f020180;
        public static final int picto_carte_tracteur=0x7f020181;
        public static final int picto_carte_train=0x7f020182;
        public static final int picto_carte_vache=0x7f020183;
        public static final int picto_carte_voiture=0x7f020184;
        public static final int picto_cartezoom_arbre=0x7f020185;
        public static final int picto_cartezoom_autruche=0x7f020186;
        public static final int picto_cartezoom_avion=0x7f020187;
        public static final int picto_cartezoom_bateau=0x7f020188;
        public static final int picto_cartezoom_cadenas=0x7f020189;
        public static final int picto_cartezoom_cameleon=0x7f02018a;
        public static final int picto_cartezoom_camionpompier=0x7f02018b;
        public static final int picto_cartezoom_castor=0x7f02018c;
        public static final int picto_cartezoom_chameau=0x7f02018d;
        public static final int picto_cartezoom_chateau=0x7f02018e;
        public static final int picto_cartezoom_cheval=0x7f02018f;
        public static final int picto_cartezoom_chien=0x7f020190;
        public static final int picto_cartezoom_contour_bleu=0x7f020191;
        public static final int picto_cartezoom_contour_bleuciel=0x7f020192;
        public static final int picto_cartezoom_contour_bleufonce=0x7f020193;
        public static final int picto_cartezoom_contour_bleumarine=0x7f020194;
        public static final int picto_cartezoom_contour_jaune=0x7f020195;
        public static final int picto_cartezoom_contour_orange=0x7f020196;
        public static final int picto_cartezoom_contour_orangeclair=0x7f020197;
        public static final int picto_cartezoom_contour_orangefonce=0x7f020198;
        public static final int picto_cartezoom_contour_rose=0x7f020199;
        public static final int picto_cartezoom_contour_rouge=0x7f02019a;
        public static final int picto_cartezoom_contour_rougeclair=0x7f02019b;
        public static final int picto_cartezoom_contour_rougefonce=0x7f02019c;
        public static final int picto_cartezoom_contour_turquoise=0x7f02019d;
        public static final int picto_cartezoom_contour_vert=0x7f02019e;
        public static final int picto_cartezoom_contour_vertdeau=0x7f02019f;
        public static final int picto_cartezoom_contour_vertpomme=0x7f0201a0;
        public static final int picto_cartezoom_contour_violet=0x7f0201a1;
        public static final int picto_cartezoom_contour_violetfonce=0x7f0201a2;
        public static final int picto_cartezoom_crocodile=0x7f0201a3;
        public static final int picto_cartezoom_dauphin=0x7f0201a4;
        public static final int picto_cartezoom_dragon=0x7f0201a5;
        public static final int picto_cartezoom_ecureuil=0x7f0201a6;
        public static final int picto_cartezoom_elephant=0x7f0201a7;
        public static final int picto_cartezoom_escargot=0x7f0201a8;
        public static final int picto_cartezoom_fleur=0x7f0201a9;
        public static final int picto_cartezoom_fusee=0x7f0201aa;
        public static final int picto_cartezoom_gateau=0x7f0201ab;
        public static final int picto_cartezoom_grenouille=0x7f0201ac;
        public static final int picto_cartezoom_kangourou=0x7f0201ad;
        public static final int picto_cartezoom_lion=0x7f0201ae;
        public static final int picto_cartezoom_maison=0x7f0201af;
        public static final int picto_cartezoom_montgolfiere=0x7f0201b0;
        public static final int picto_cartezoom_mouton=0x7f0201b1;
        public static final int picto_cartezoom_otarie=0x7f0201b2;
        public static final int picto_cartezoom_pelican=0x7f0201b3;
        public static final int picto_cartezoom_piano=0x7f0201b4;
        public static final int picto_cartezoom_pingouin=0x7f0201b5;
        public static final int picto_cartezoom_renne=0x7f0201b6;
        public static final int picto_cartezoom_rhinoceros=0x7f0201b7;
        public static final int picto_cartezoom_robot=0x7f0201b8;
        public static final int picto_cartezoom_singe=0x7f0201b9;
        public static final int picto_cartezoom_toboggan=0x7f0201ba;
        public static final int picto_cartezoom_tracteur=0x7f0201bb;
        public static final int picto_cartezoom_train=0x7f0201bc;
        public static final int picto_cartezoom_vache=0x7f0201bd;
        public static final int picto_cartezoom_voiture=0x7f0201be;
        public static final int picto_coin_en=0x7f0201bf;
        public static final int picto_coin_es=0x7f0201c0;
        public static final int picto_coin_fr=0x7f0201c1;
        public static final int picto_compte_en=0x7f0201c2;
        public static final int picto_compte_es=0x7f0201c3;
        public static final int picto_compte_fr=0x7f0201c4;
        public static final int picto_episodes=0x7f0201c5;
        public static final int picto_langues=0x7f0201c6;
        public static final int picto_retour=0x7f0201c7;
        public static final int popup_back=0x7f0201c8;
        public static final int popup_button_241=0x7f0201c9;
        public static final int popup_button_260=0x7f0201ca;
        public static final int popup_button_267=0x7f0201cb;
        public static final int popup_button_313=0x7f0201cc;
        public static final int popup_button_390=0x7f0201cd;
        public static final int popup_button_500=0x7f0201ce;
        public static final int popup_button_etoile=0x7f0201cf;
        public static final int popup_croix=0x7f0201d0;
        public static final int popup_dico_drapeau_en=0x7f0201d1;
        public static final int popup_dico_drapeau_es=0x7f0201d2;
        public static final int popup_dico_drapeau_fr=0x7f0201d3;
        public static final int popup_dl_didou=0x7f0201d4;
        public static final int popup_dl_didou_nb=0x7f0201d5;
        public static final int popup_drapeau_en=0x7f0201d6;
        public static final int popup_drapeau_es=0x7f0201d7;
        public static final int popup_drapeau_fr=0x7f0201d8;
        public static final int popup_encadrement_drapeau=0x7f0201d9;
        public static final int popup_etoile_big=0x7f0201da;
        public static final int popup_picto_etoile=0x7f0201db;
        public static final int puzzle_background_cameleon=0x7f0201dc;
        public static final int puzzle_background_chien=0x7f0201dd;
        public static final int puzzle_background_crocodile=0x7f0201de;
        public static final int puzzle_background_gateau=0x7f0201df;
        public static final int puzzle_background_grenouille=0x7f0201e0;
        public static final int puzzle_background_maison=0x7f0201e1;
        public static final int puzzle_background_montgolfiere=0x7f0201e2;
        public static final int puzzle_background_otarie=0x7f0201e3;
        public static final int puzzle_background_renne=0x7f0201e4;
        public static final int puzzle_background_rhinoceros=0x7f0201e5;
        public static final int puzzle_background_robot=0x7f0201e6;
        public static final int puzzle_background_toboggan=0x7f0201e7;
        public static final int puzzle_background_voiture=0x7f0201e8;
        public static final int puzzle_cadre=0x7f0201e9;
        public static final int puzzle_cameleon_cameleon_nb=0x7f0201ea;
        public static final int puzzle_cameleon_cameleon_tn=0x7f0201eb;
        public static final int puzzle_cameleon_oiseau_nb=0x7f0201ec;
        public static final int puzzle_cameleon_oiseau_tn=0x7f0201ed;
        public static final int puzzle_cameleon_rocher_nb=0x7f0201ee;
        public static final int puzzle_cameleon_rocher_tn=0x7f0201ef;
        public static final int puzzle_cameleon_sacados_nb=0x7f0201f0;
        public static final int puzzle_cameleon_sacados_tn=0x7f0201f1;
        public static final int puzzle_chien_chien_nb=0x7f0201f2;
        public static final int puzzle_chien_chien_tn=0x7f0201f3;
        public static final int puzzle_chien_gants_nb=0x7f0201f4;
        public static final int puzzle_chien_gants_tn=0x7f0201f5;
        public static final int puzzle_chien_loupe_nb=0x7f0201f6;
        public static final int puzzle_chien_loupe_tn=0x7f0201f7;
        public static final int puzzle_chien_soleil_nb=0x7f0201f8;
        public static final int puzzle_chien_soleil_tn=0x7f0201f9;
        public static final int puzzle_crocodile_crocodile_nb=0x7f0201fa;
        public static final int puzzle_crocodile_crocodile_tn=0x7f0201fb;
        public static final int puzzle_crocodile_nenuphar_nb=0x7f0201fc;
        public static final int puzzle_crocodile_nenuphar_tn=0x7f0201fd;
        public static final int puzzle_crocodile_nid_nb=0x7f0201fe;
        public static final int puzzle_crocodile_nid_tn=0x7f0201ff;
        public static final int puzzle_crocodile_oeuf_nb=0x7f020200;
        public static final int puzzle_crocodile_oeuf_tn=0x7f020201;
        public static final int puzzle_gateau_chat_nb=0x7f020202;
        public static final int puzzle_gateau_chat_tn=0x7f020203;
        public static final int puzzle_gateau_chien_nb=0x7f020204;
        public static final int puzzle_gateau_chien_tn=0x7f020205;
        public static final int puzzle_gateau_gateau_nb=0x7f020206;
        public static final int puzzle_gateau_gateau_tn=0x7f020207;
        public static final int puzzle_gateau_pain_nb=0x7f020208;
        public static final int puzzle_gateau_pain_tn=0x7f020209;
        public static final int puzzle_grenouille_balle_nb=0x7f02020a;
        public static final int puzzle_grenouille_balle_tn=0x7f02020b;
        public static final int puzzle_grenouille_grenouille_nb=0x7f02020c;
        public static final int puzzle_grenouille_grenouille_tn=0x7f02020d;
        public static final int puzzle_grenouille_nenuphar_nb=0x7f02020e;
        public static final int puzzle_grenouille_nenuphar_tn=0x7f02020f;
        public static final int puzzle_grenouille_roseaux_nb=0x7f020210;
        public static final int puzzle_grenouille_roseaux_tn=0x7f020211;
        public static final int puzzle_maison_cheminee_nb=0x7f020212;
        public static final int puzzle_maison_cheminee_tn=0x7f020213;
        public static final int puzzle_maison_fenetre_nb=0x7f020214;
        public static final int puzzle_maison_fenetre_tn=0x7f020215;
        public static final int puzzle_maison_nuage_nb=0x7f020216;
        public static final int puzzle_maison_nuage_tn=0x7f020217;
        public static final int puzzle_maison_porte_nb=0x7f020218;
        public static final int puzzle_maison_porte_tn=0x7f020219;
        public static final int puzzle_montgolfiere_aigle_nb=0x7f02021a;
        public static final int puzzle_montgolfiere_aigle_tn=0x7f02021b;
        public static final int puzzle_montgolfiere_ballon_nb=0x7f02021c;
        public static final int puzzle_montgolfiere_ballon_tn=0x7f02021d;
        public static final int puzzle_montgolfiere_montgolfiere_nb=0x7f02021e;
        public static final int puzzle_montgolfiere_montgolfiere_tn=0x7f02021f;
        public static final int puzzle_montgolfiere_nuage_nb=0x7f020220;
        public static final int puzzle_montgolfiere_nuage_tn=0x7f020221;
        public static final int puzzle_otarie_buissons_nb=0x7f020222;
        public static final int puzzle_otarie_buissons_tn=0x7f020223;
        public static final int puzzle_otarie_cartable_nb=0x7f020224;
        public static final int puzzle_otarie_cartable_tn=0x7f020225;
        public static final int puzzle_otarie_otarie_nb=0x7f020226;
        public static final int puzzle_otarie_otarie_tn=0x7f020227;
        public static final int puzzle_otarie_soleil_nb=0x7f020228;
        public static final int puzzle_otarie_soleil_tn=0x7f020229;
        public static final int puzzle_renne_bois_nb=0x7f02022a;
        public static final int puzzle_renne_bois_tn=0x7f02022b;
        public static final int puzzle_renne_luge_nb=0x7f02022c;
        public static final int puzzle_renne_luge_tn=0x7f02022d;
        public static final int puzzle_renne_renne_nb=0x7f02022e;
        public static final int puzzle_renne_renne_tn=0x7f02022f;
        public static final int puzzle_renne_sapin_nb=0x7f020230;
        public static final int puzzle_renne_sapin_tn=0x7f020231;
        public static final int puzzle_rhinoceros_arbre_nb=0x7f020232;
        public static final int puzzle_rhinoceros_arbre_tn=0x7f020233;
        public static final int puzzle_rhinoceros_oiseau_nb=0x7f020234;
        public static final int puzzle_rhinoceros_oiseau_tn=0x7f020235;
        public static final int puzzle_rhinoceros_rhinoceros_nb=0x7f020236;
        public static final int puzzle_rhinoceros_rhinoceros_tn=0x7f020237;
        public static final int puzzle_rhinoceros_rocher_nb=0x7f020238;
        public static final int puzzle_rhinoceros_rocher_tn=0x7f020239;
        public static final int puzzle_robot_feuilles_nb=0x7f02023a;
        public static final int puzzle_robot_feuilles_tn=0x7f02023b;
        public static final int puzzle_robot_rateau_nb=0x7f02023c;
        public static final int puzzle_robot_rateau_tn=0x7f02023d;
        public static final int puzzle_robot_robot_nb=0x7f02023e;
        public static final int puzzle_robot_robot_tn=0x7f02023f;
        public static final int puzzle_robot_taupe_nb=0x7f020240;
        public static final int puzzle_robot_taupe_tn=0x7f020241;
        public static final int puzzle_toboggan_buisson_nb=0x7f020242;
        public static final int puzzle_toboggan_buisson_tn=0x7f020243;
        public static final int puzzle_toboggan_herisson_nb=0x7f020244;
        public static final int puzzle_toboggan_herisson_tn=0x7f020245;
        public static final int puzzle_toboggan_panier_nb=0x7f020246;
        public static final int puzzle_toboggan_panier_tn=0x7f020247;
        public static final int puzzle_toboggan_piscine_nb=0x7f020248;
        public static final int puzzle_toboggan_piscine_tn=0x7f020249;
        public static final int puzzle_voiture_ecureuil_nb=0x7f02024a;
        public static final int puzzle_voiture_ecureuil_tn=0x7f02024b;
        public static final int puzzle_voiture_escargot_nb=0x7f02024c;
        public static final int puzzle_voiture_escargot_tn=0x7f02024d;
        public static final int puzzle_voiture_fleur_nb=0x7f02024e;
        public static final int puzzle_voiture_fleur_tn=0x7f02024f;
        public static final int puzzle_voiture_roue_nb=0x7f020250;
        public static final int puzzle_voiture_roue_tn=0x7f020251;
        public static final int rounded_edittext=0x7f020252;
        public static final int share=0x7f020253;
        public static final int splashscreen=0x7f020254;
    }
    public static final class id {
        public static final int action_settings=0x7f060018;

        public static final int com_facebook_login_activity_progress_bar=0x7f060005;

        public static final int com_facebook_picker_activity_circle=0x7f060004;

        public static final int com_facebook_picker_checkbox=0x7f060007;

        public static final int com_facebook_picker_checkbox_stub=0x7f06000b;

        public static final int com_facebook_picker_divider=0x7f06000f;

        public static final int com_facebook_picker_done_button=0x7f06000e;

        public static final int com_facebook_picker_image=0x7f060008;

        public static final int com_facebook_picker_list_section_header=0x7f06000c;

        public static final int com_facebook_picker_list_view=0x7f060003;

        public static final int com_facebook_picker_profile_pic_stub=0x7f060009;

        public static final int com_facebook_picker_row_activity_circle=0x7f060006;

        public static final int com_facebook_picker_search_text=0x7f060014;

        public static final int com_facebook_picker_title=0x7f06000a;

        public static final int com_facebook_picker_title_bar=0x7f060011;

        public static final int com_facebook_picker_title_bar_stub=0x7f060010;

        public static final int com_facebook_picker_top_bar=0x7f06000d;

        public static final int com_facebook_search_bar_view=0x7f060013;

        public static final int com_facebook_usersettingsfragment_login_button=0x7f060017;

        public static final int com_facebook_usersettingsfragment_logo_image=0x7f060015;

        public static final int com_facebook_usersettingsfragment_profile_name=0x7f060016;

        public static final int large=0x7f060002;

        public static final int normal=0x7f060001;

        public static final int picker_subtitle=0x7f060012;

        public static final int small=0x7f060000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;

        public static final int com_facebook_friendpickerfragment=0x7f030001;

        public static final int com_facebook_login_activity_layout=0x7f030002;

        public static final int com_facebook_picker_activity_circle_row=0x7f030003;

        public static final int com_facebook_picker_checkbox=0x7f030004;

        public static final int com_facebook_picker_image=0x7f030005;

        public static final int com_facebook_picker_list_row=0x7f030006;

        public static final int com_facebook_picker_list_section_header=0x7f030007;

        public static final int com_facebook_picker_search_box=0x7f030008;

        public static final int com_facebook_picker_title_bar=0x7f030009;

        public static final int com_facebook_picker_title_bar_stub=0x7f03000a;

        public static final int com_facebook_placepickerfragment=0x7f03000b;

        public static final int com_facebook_placepickerfragment_list_row=0x7f03000c;

        public static final int com_facebook_search_bar_layout=0x7f03000d;

        public static final int com_facebook_usersettingsfragment=0x7f03000e;
    }
    public static final class menu {

        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        public static final int arbre_en=0x7f050000;
        public static final int arbre_es=0x7f050001;
        public static final int arbre_fr=0x7f050002;
        public static final int autruche_en=0x7f050003;
        public static final int autruche_es=0x7f050004;
        public static final int autruche_fr=0x7f050005;
        public static final int avion_en=0x7f050006;
        public static final int avion_es=0x7f050007;
        public static final int avion_fr=0x7f050008;
        public static final int bateau_en=0x7f050009;
        public static final int bateau_es=0x7f05000a;
        public static final int bateau_fr=0x7f05000b;
        public static final int bravo_en=0x7f05000c;
        public static final int bravo_es=0x7f05000d;
        public static final int bravo_fr=0x7f05000e;
        public static final int cameleon_en=0x7f05000f;
        public static final int cameleon_es=0x7f050010;
        public static final int cameleon_fr=0x7f050011;
        public static final int camionpompier_en=0x7f050012;
        public static final int camionpompier_es=0x7f050013;
        public static final int camionpompier_fr=0x7f050014;
        public static final int castor_en=0x7f050015;
        public static final int castor_es=0x7f050016;
        public static final int castor_fr=0x7f050017;
        public static final int chameau_en=0x7f050018;
        public static final int chameau_es=0x7f050019;
        public static final int chameau_fr=0x7f05001a;
        public static final int chateau_en=0x7f05001b;
        public static final int chateau_es=0x7f05001c;
        public static final int chateau_fr=0x7f05001d;
        public static final int cheval_en=0x7f05001e;
        public static final int cheval_es=0x7f05001f;
        public static final int cheval_fr=0x7f050020;
        public static final int chien_en=0x7f050021;
        public static final int chien_es=0x7f050022;
        public static final int chien_fr=0x7f050023;
        public static final int choix_soustitres_en=0x7f050024;
        public static final int choix_soustitres_es=0x7f050025;
        public static final int choix_soustitres_fr=0x7f050026;
        public static final int choix_videolang_en=0x7f050027;
        public static final int choix_videolang_es=0x7f050028;
        public static final int choix_videolang_fr=0x7f050029;
        public static final int crocodile_en=0x7f05002a;
        public static final int crocodile_es=0x7f05002b;
        public static final int crocodile_fr=0x7f05002c;
        public static final int dauphin_en=0x7f05002d;
        public static final int dauphin_es=0x7f05002e;
        public static final int dauphin_fr=0x7f05002f;
        public static final int dico_premiermot_en=0x7f050030;
        public static final int dico_premiermot_es=0x7f050031;
        public static final int dico_premiermot_fr=0x7f050032;
        public static final int dictionnaire_click=0x7f050033;
        public static final int dragon_en=0x7f050034;
        public static final int dragon_es=0x7f050035;
        public static final int dragon_fr=0x7f050036;
        public static final int ecureuil_en=0x7f050037;
        public static final int ecureuil_es=0x7f050038;
        public static final int ecureuil_fr=0x7f050039;
        public static final int elephant_en=0x7f05003a;
        public static final int elephant_es=0x7f05003b;
        public static final int elephant_fr=0x7f05003c;
        public static final int escargot_en=0x7f05003d;
        public static final int escargot_es=0x7f05003e;
        public static final int escargot_fr=0x7f05003f;
        public static final int fleur_en=0x7f050040;
        public static final int fleur_es=0x7f050041;
        public static final int fleur_fr=0x7f050042;
        public static final int fusee_en=0x7f050043;
        public static final int fusee_es=0x7f050044;
        public static final int fusee_fr=0x7f050045;
        public static final int gain_etoile_en=0x7f050046;
        public static final int gain_etoile_es=0x7f050047;
        public static final int gain_etoile_fr=0x7f050048;
        public static final int gain_etoile_sound=0x7f050049;
        public static final int gateau_en=0x7f05004a;
        public static final int gateau_es=0x7f05004b;
        public static final int gateau_fr=0x7f05004c;
        public static final int grenouille_en=0x7f05004d;
        public static final int grenouille_es=0x7f05004e;
        public static final int grenouille_fr=0x7f05004f;
        public static final int imagier_arbre_en=0x7f050050;
        public static final int imagier_arbre_es=0x7f050051;
        public static final int imagier_arbre_fr=0x7f050052;
        public static final int imagier_autruche_en=0x7f050053;
        public static final int imagier_autruche_es=0x7f050054;
        public static final int imagier_autruche_fr=0x7f050055;
        public static final int imagier_balle_en=0x7f050056;
        public static final int imagier_balle_es=0x7f050057;
        public static final int imagier_balle_fr=0x7f050058;
        public static final int imagier_banane_en=0x7f050059;
        public static final int imagier_banane_es=0x7f05005a;
        public static final int imagier_banane_fr=0x7f05005b;
        public static final int imagier_bananier_en=0x7f05005c;
        public static final int imagier_bananier_es=0x7f05005d;
        public static final int imagier_bananier_fr=0x7f05005e;
        public static final int imagier_buisson_en=0x7f05005f;
        public static final int imagier_buisson_es=0x7f050060;
        public static final int imagier_buisson_fr=0x7f050061;
        public static final int imagier_cabane_en=0x7f050062;
        public static final int imagier_cabane_es=0x7f050063;
        public static final int imagier_cabane_fr=0x7f050064;
        public static final int imagier_cactus_en=0x7f050065;
        public static final int imagier_cactus_es=0x7f050066;
        public static final int imagier_cactus_fr=0x7f050067;
        public static final int imagier_castor_en=0x7f050068;
        public static final int imagier_castor_es=0x7f050069;
        public static final int imagier_castor_fr=0x7f05006a;
        public static final int imagier_cerceau_en=0x7f05006b;
        public static final int imagier_cerceau_es=0x7f05006c;
        public static final int imagier_cerceau_fr=0x7f05006d;
        public static final int imagier_chameau_en=0x7f05006e;
        public static final int imagier_chameau_es=0x7f05006f;
        public static final int imagier_chameau_fr=0x7f050070;
        public static final int imagier_champignon_en=0x7f050071;
        public static final int imagier_champignon_es=0x7f050072;
        public static final int imagier_champignon_fr=0x7f050073;
        public static final int imagier_chateau_en=0x7f050074;
        public static final int imagier_chateau_es=0x7f050075;
        public static final int imagier_chateau_fr=0x7f050076;
        public static final int imagier_cheval_en=0x7f050077;
        public static final int imagier_cheval_es=0x7f050078;
        public static final int imagier_cheval_fr=0x7f050079;
        public static final int imagier_consigne_en=0x7f05007a;
        public static final int imagier_consigne_es=0x7f05007b;
        public static final int imagier_consigne_fr=0x7f05007c;
        public static final int imagier_dauphin_en=0x7f05007d;
        public static final int imagier_dauphin_es=0x7f05007e;
        public static final int imagier_dauphin_fr=0x7f05007f;
        public static final int imagier_eau_en=0x7f050080;
        public static final int imagier_eau_es=0x7f050081;
        public static final int imagier_eau_fr=0x7f050082;
        public static final int imagier_ecureuil_en=0x7f050083;
        public static final int imagier_ecureuil_es=0x7f050084;
        public static final int imagier_ecureuil_fr=0x7f050085;
        public static final int imagier_elephant_en=0x7f050086;
        public static final int imagier_elephant_es=0x7f050087;
        public static final int imagier_elephant_fr=0x7f050088;
        public static final int imagier_etoiledemer_en=0x7f050089;
        public static final int imagier_etoiledemer_es=0x7f05008a;
        public static final int imagier_etoiledemer_fr=0x7f05008b;
        public static final int imagier_fleur_en=0x7f05008c;
        public static final int imagier_fleur_es=0x7f05008d;
        public static final int imagier_fleur_fr=0x7f05008e;
        public static final int imagier_fumee_en=0x7f05008f;
        public static final int imagier_fumee_es=0x7f050090;
        public static final int imagier_fumee_fr=0x7f050091;
        public static final int imagier_gateau_en=0x7f050092;
        public static final int imagier_gateau_es=0x7f050093;
        public static final int imagier_gateau_fr=0x7f050094;
        public static final int imagier_herse_en=0x7f050095;
        public static final int imagier_herse_es=0x7f050096;
        public static final int imagier_herse_fr=0x7f050097;
        public static final int imagier_lait_en=0x7f050098;
        public static final int imagier_lait_es=0x7f050099;
        public static final int imagier_lait_fr=0x7f05009a;
        public static final int imagier_lasso_en=0x7f05009b;
        public static final int imagier_lasso_es=0x7f05009c;
        public static final int imagier_lasso_fr=0x7f05009d;
        public static final int imagier_lion_en=0x7f05009e;
        public static final int imagier_lion_es=0x7f05009f;
        public static final int imagier_lion_fr=0x7f0500a0;
        public static final int imagier_masque_en=0x7f0500a1;
        public static final int imagier_masque_es=0x7f0500a2;
        public static final int imagier_masque_fr=0x7f0500a3;
        public static final int imagier_noisette_en=0x7f0500a4;
        public static final int imagier_noisette_es=0x7f0500a5;
        public static final int imagier_noisette_fr=0x7f0500a6;
        public static final int imagier_nuage_en=0x7f0500a7;
        public static final int imagier_nuage_es=0x7f0500a8;
        public static final int imagier_nuage_fr=0x7f0500a9;
        public static final int imagier_palmier_en=0x7f0500aa;
        public static final int imagier_palmier_es=0x7f0500ab;
        public static final int imagier_palmier_fr=0x7f0500ac;
        public static final int imagier_panier_en=0x7f0500ad;
        public static final int imagier_panier_es=0x7f0500ae;
        public static final int imagier_panier_fr=0x7f0500af;
        public static final int imagier_parasol_en=0x7f0500b0;
        public static final int imagier_parasol_es=0x7f0500b1;
        public static final int imagier_parasol_fr=0x7f0500b2;
        public static final int imagier_plot_en=0x7f0500b3;
        public static final int imagier_plot_es=0x7f0500b4;
        public static final int imagier_plot_fr=0x7f0500b5;
        public static final int imagier_sacados_en=0x7f0500b6;
        public static final int imagier_sacados_es=0x7f0500b7;
        public static final int imagier_sacados_fr=0x7f0500b8;
        public static final int imagier_seau_en=0x7f0500b9;
        public static final int imagier_seau_es=0x7f0500ba;
        public static final int imagier_seau_fr=0x7f0500bb;
        public static final int imagier_serviette_en=0x7f0500bc;
        public static final int imagier_serviette_es=0x7f0500bd;
        public static final int imagier_serviette_fr=0x7f0500be;
        public static final int imagier_singe_en=0x7f0500bf;
        public static final int imagier_singe_es=0x7f0500c0;
        public static final int imagier_singe_fr=0x7f0500c1;
        public static final int imagier_soleil_en=0x7f0500c2;
        public static final int imagier_soleil_es=0x7f0500c3;
        public static final int imagier_soleil_fr=0x7f0500c4;
        public static final int imagier_tente_en=0x7f0500c5;
        public static final int imagier_tente_es=0x7f0500c6;
        public static final int imagier_tente_fr=0x7f0500c7;
        public static final int imagier_tracteur_en=0x7f0500c8;
        public static final int imagier_tracteur_es=0x7f0500c9;
        public static final int imagier_tracteur_fr=0x7f0500ca;
        public static final int imagier_train_en=0x7f0500cb;
        public static final int imagier_train_es=0x7f0500cc;
        public static final int imagier_train_fr=0x7f0500cd;
        public static final int imagier_vache_en=0x7f0500ce;
        public static final int imagier_vache_es=0x7f0500cf;
        public static final int imagier_vache_fr=0x7f0500d0;
        public static final int jeu_win=0x7f0500d1;
        public static final int kangourou_en=0x7f0500d2;
        public static final int kangourou_es=0x7f0500d3;
        public static final int kangourou_fr=0x7f0500d4;
        public static final int lancement_en=0x7f0500d5;
        public static final int lancement_es=0x7f0500d6;
        public static final int lancement_fr=0x7f0500d7;
        public static final int lion_en=0x7f0500d8;
        public static final int lion_es=0x7f0500d9;
        public static final int lion_fr=0x7f0500da;
        public static final int maison_en=0x7f0500db;
        public static final int maison_es=0x7f0500dc;
        public static final int maison_fr=0x7f0500dd;
        public static final int memory_aigle_en=0x7f0500de;
        public static final int memory_aigle_es=0x7f0500df;
        public static final int memory_aigle_fr=0x7f0500e0;
        public static final int memory_ambulance_en=0x7f0500e1;
        public static final int memory_ambulance_es=0x7f0500e2;
        public static final int memory_ambulance_fr=0x7f0500e3;
        public static final int memory_ane_en=0x7f0500e4;
        public static final int memory_ane_es=0x7f0500e5;
        public static final int memory_ane_fr=0x7f0500e6;
        public static final int memory_arbre_en=0x7f0500e7;
        public static final int memory_arbre_es=0x7f0500e8;
        public static final int memory_arbre_fr=0x7f0500e9;
        public static final int memory_astronaute_en=0x7f0500ea;
        public static final int memory_astronaute_es=0x7f0500eb;
        public static final int memory_astronaute_fr=0x7f0500ec;
        public static final int memory_autruche_en=0x7f0500ed;
        public static final int memory_avion_en=0x7f0500ee;
        public static final int memory_avion_es=0x7f0500ef;
        public static final int memory_avion_fr=0x7f0500f0;
        public static final int memory_balancoire_en=0x7f0500f1;
        public static final int memory_balancoire_es=0x7f0500f2;
        public static final int memory_balancoire_fr=0x7f0500f3;
        public static final int memory_balle_en=0x7f0500f4;
        public static final int memory_balle_es=0x7f0500f5;
        public static final int memory_balle_fr=0x7f0500f6;
        public static final int memory_ballon_en=0x7f0500f7;
        public static final int memory_ballon_es=0x7f0500f8;
        public static final int memory_ballon_fr=0x7f0500f9;
        public static final int memory_barriere_en=0x7f0500fa;
        public static final int memory_barriere_es=0x7f0500fb;
        public static final int memory_barriere_fr=0x7f0500fc;
        public static final int memory_bateau_en=0x7f0500fd;
        public static final int memory_bateau_es=0x7f0500fe;
        public static final int memory_bateau_fr=0x7f0500ff;
        public static final int memory_boiteamusique_en=0x7f050100;
        public static final int memory_boiteamusique_es=0x7f050101;
        public static final int memory_boiteamusique_fr=0x7f050102;
        public static final int memory_bouclier_en=0x7f050103;
        public static final int memory_bouclier_es=0x7f050104;
        public static final int memory_bouclier_fr=0x7f050105;
        public static final int memory_bouee_en=0x7f050106;
        public static final int memory_bouee_es=0x7f050107;
        public static final int memory_bouee_fr=0x7f050108;
        public static final int memory_camionpomoer_es=0x7f050109;
        public static final int memory_camionpompier_en=0x7f05010a;
        public static final int memory_camionpompier_es=0x7f05010b;
        public static final int memory_camionpompier_fr=0x7f05010c;
        public static final int memory_canneapeche_en=0x7f05010d;
        public static final int memory_canneapeche_es=0x7f05010e;
        public static final int memory_canneapeche_fr=0x7f05010f;
        public static final int memory_capuche_en=0x7f050110;
        public static final int memory_capuche_es=0x7f050111;
        public static final int memory_capuche_fr=0x7f050112;
        public static final int memory_cartable_en=0x7f050113;
        public static final int memory_cartable_es=0x7f050114;
        public static final int memory_cartable_fr=0x7f050115;
        public static final int memory_casque_en=0x7f050116;
        public static final int memory_casque_es=0x7f050117;
        public static final int memory_casque_fr=0x7f050118;
        public static final int memory_castor_en=0x7f050119;
        public static final int memory_castor_es=0x7f05011a;
        public static final int memory_castor_fr=0x7f05011b;
        public static final int memory_chateau_en=0x7f05011c;
        public static final int memory_chateau_es=0x7f05011d;
        public static final int memory_chateau_fr=0x7f05011e;
        public static final int memory_chaussure_en=0x7f05011f;
        public static final int memory_chaussure_es=0x7f050120;
        public static final int memory_chaussure_fr=0x7f050121;
        public static final int memory_chevalier_en=0x7f050122;
        public static final int memory_chevalier_es=0x7f050123;
        public static final int memory_chevalier_fr=0x7f050124;
        public static final int memory_clavier_en=0x7f050125;
        public static final int memory_clavier_es=0x7f050126;
        public static final int memory_clavier_fr=0x7f050127;
        public static final int memory_coccinelle_en=0x7f050128;
        public static final int memory_coccinelle_es=0x7f050129;
        public static final int memory_coccinelle_fr=0x7f05012a;
        public static final int memory_cochon_en=0x7f05012b;
        public static final int memory_cochon_es=0x7f05012c;
        public static final int memory_cochon_fr=0x7f05012d;
        public static final int memory_coffer_es=0x7f05012e;
        public static final int memory_coffre_en=0x7f05012f;
        public static final int memory_coffre_es=0x7f050130;
        public static final int memory_coffre_fr=0x7f050131;
        public static final int memory_consigne_en=0x7f050132;
        public static final int memory_consigne_es=0x7f050133;
        public static final int memory_consigne_fr=0x7f050134;
        public static final int memory_coq_en=0x7f050135;
        public static final int memory_coq_es=0x7f050136;
        public static final int memory_coq_fr=0x7f050137;
        public static final int memory_crayon_en=0x7f050138;
        public static final int memory_crayon_es=0x7f050139;
        public static final int memory_crayon_fr=0x7f05013a;
        public static final int memory_dauphin_en=0x7f05013b;
        public static final int memory_deltaplane_en=0x7f05013c;
        public static final int memory_deltaplane_es=0x7f05013d;
        public static final int memory_deltaplane_fr=0x7f05013e;
        public static final int memory_depanneuse_en=0x7f05013f;
        public static final int memory_depanneuse_es=0x7f050140;
        public static final int memory_depanneuse_fr=0x7f050141;
        public static final int memory_dragon_en=0x7f050142;
        public static final int memory_dragon_es=0x7f050143;
        public static final int memory_dragon_fr=0x7f050144;
        public static final int memory_drapeau_en=0x7f050145;
        public static final int memory_drapeau_es=0x7f050146;
        public static final int memory_drapeau_fr=0x7f050147;
        public static final int memory_eau_en=0x7f050148;
        public static final int memory_echarpe_en=0x7f050149;
        public static final int memory_echarpe_es=0x7f05014a;
        public static final int memory_echarpe_fr=0x7f05014b;
        public static final int memory_escargot_en=0x7f05014c;
        public static final int memory_escargot_es=0x7f05014d;
        public static final int memory_escargot_fr=0x7f05014e;
        public static final int memory_fee_en=0x7f05014f;
        public static final int memory_fee_es=0x7f050150;
        public static final int memory_fee_fr=0x7f050151;
        public static final int memory_fleur_en=0x7f050152;
        public static final int memory_fleur_es=0x7f050153;
        public static final int memory_fleur_fr=0x7f050154;
        public static final int memory_foin_en=0x7f050155;
        public static final int memory_foin_es=0x7f050156;
        public static final int memory_foin_fr=0x7f050157;
        public static final int memory_fusee_en=0x7f050158;
        public static final int memory_fusee_es=0x7f050159;
        public static final int memory_fusee_fr=0x7f05015a;
        public static final int memory_gateau_en=0x7f05015b;
        public static final int memory_gourde_en=0x7f05015c;
        public static final int memory_gourde_es=0x7f05015d;
        public static final int memory_gourde_fr=0x7f05015e;
        public static final int memory_grenouille_en=0x7f05015f;
        public static final int memory_grenouille_es=0x7f050160;
        public static final int memory_grenouille_fr=0x7f050161;
        public static final int memory_helicoptere_en=0x7f050162;
        public static final int memory_helicoptere_es=0x7f050163;
        public static final int memory_helicoptere_fr=0x7f050164;
        public static final int memory_hirondelle_en=0x7f050165;
        public static final int memory_hirondelle_es=0x7f050166;
        public static final int memory_hirondelle_fr=0x7f050167;
        public static final int memory_histondelle_es=0x7f050168;
        public static final int memory_igloo_en=0x7f050169;
        public static final int memory_igloo_es=0x7f05016a;
        public static final int memory_igloo_fr=0x7f05016b;
        public static final int memory_kangourou_en=0x7f05016c;
        public static final int memory_kangourou_es=0x7f05016d;
        public static final int memory_kangourou_fr=0x7f05016e;
        public static final int memory_koala_en=0x7f05016f;
        public static final int memory_koala_es=0x7f050170;
        public static final int memory_koala_fr=0x7f050171;
        public static final int memory_luge_en=0x7f050172;
        public static final int memory_luge_es=0x7f050173;
        public static final int memory_luge_fr=0x7f050174;
        public static final int memory_montgolfiere_en=0x7f050175;
        public static final int memory_montgolfiere_es=0x7f050176;
        public static final int memory_montgolfiere_fr=0x7f050177;
        public static final int memory_mouton_en=0x7f050178;
        public static final int memory_mouton_es=0x7f050179;
        public static final int memory_mouton_fr=0x7f05017a;
        public static final int memory_nid_en=0x7f05017b;
        public static final int memory_nid_es=0x7f05017c;
        public static final int memory_nid_fr=0x7f05017d;
        public static final int memory_nuage_en=0x7f05017e;
        public static final int memory_nuage_es=0x7f05017f;
        public static final int memory_nuage_fr=0x7f050180;
        public static final int memory_oiseau_en=0x7f050181;
        public static final int memory_oiseau_es=0x7f050182;
        public static final int memory_oiseau_fr=0x7f050183;
        public static final int memory_ours_en=0x7f050184;
        public static final int memory_ours_es=0x7f050185;
        public static final int memory_ours_fr=0x7f050186;
        public static final int memory_panierdebasket_en=0x7f050187;
        public static final int memory_panierdebasket_es=0x7f050188;
        public static final int memory_panierdebasket_fr=0x7f050189;
        public static final int memory_paquebot_en=0x7f05018a;
        public static final int memory_paquebot_es=0x7f05018b;
        public static final int memory_paquebot_fr=0x7f05018c;
        public static final int memory_parasol_en=0x7f05018d;
        public static final int memory_parasol_es=0x7f05018e;
        public static final int memory_parasol_fr=0x7f05018f;
        public static final int memory_pelican_en=0x7f050190;
        public static final int memory_pelican_es=0x7f050191;
        public static final int memory_pelican_fr=0x7f050192;
        public static final int memory_perdu_en=0x7f050193;
        public static final int memory_perdu_es=0x7f050194;
        public static final int memory_perdu_fr=0x7f050195;
        public static final int memory_phare_en=0x7f050196;
        public static final int memory_phare_es=0x7f050197;
        public static final int memory_phare_fr=0x7f050198;
        public static final int memory_piano_en=0x7f050199;
        public static final int memory_piano_es=0x7f05019a;
        public static final int memory_piano_fr=0x7f05019b;
        public static final int memory_pie_en=0x7f05019c;
        public static final int memory_pie_es=0x7f05019d;
        public static final int memory_pie_fr=0x7f05019e;
        public static final int memory_pinceau_en=0x7f05019f;
        public static final int memory_pinceau_es=0x7f0501a0;
        public static final int memory_pinceau_fr=0x7f0501a1;
        public static final int memory_pingouin_en=0x7f0501a2;
        public static final int memory_pingouin_es=0x7f0501a3;
        public static final int memory_pingouin_fr=0x7f0501a4;
        public static final int memory_planete_en=0x7f0501a5;
        public static final int memory_planete_es=0x7f0501a6;
        public static final int memory_planete_fr=0x7f0501a7;
        public static final int memory_poisson_en=0x7f0501a8;
        public static final int memory_poisson_es=0x7f0501a9;
        public static final int memory_poisson_fr=0x7f0501aa;
        public static final int memory_reveil_en=0x7f0501ab;
        public static final int memory_reveil_es=0x7f0501ac;
        public static final int memory_reveil_fr=0x7f0501ad;
        public static final int memory_robot_en=0x7f0501ae;
        public static final int memory_robot_es=0x7f0501af;
        public static final int memory_robot_fr=0x7f0501b0;
        public static final int memory_rocher_en=0x7f0501b1;
        public static final int memory_rocher_es=0x7f0501b2;
        public static final int memory_rocher_fr=0x7f0501b3;
        public static final int memory_sapin_en=0x7f0501b4;
        public static final int memory_sapin_es=0x7f0501b5;
        public static final int memory_sapin_fr=0x7f0501b6;
        public static final int memory_scooter_en=0x7f0501b7;
        public static final int memory_scooter_es=0x7f0501b8;
        public static final int memory_scooter_fr=0x7f0501b9;
        public static final int memory_soleil_en=0x7f0501ba;
        public static final int memory_soleil_es=0x7f0501bb;
        public static final int memory_soleil_fr=0x7f0501bc;
        public static final int memory_soucoupevolante_en=0x7f0501bd;
        public static final int memory_soucoupevolante_es=0x7f0501be;
        public static final int memory_soucoupevolante_fr=0x7f0501bf;
        public static final int memory_tabouret_en=0x7f0501c0;
        public static final int memory_tabouret_es=0x7f0501c1;
        public static final int memory_tabouret_fr=0x7f0501c2;
        public static final int memory_tambour_en=0x7f0501c3;
        public static final int memory_tambour_es=0x7f0501c4;
        public static final int memory_tambour_fr=0x7f0501c5;
        public static final int memory_tracteur_en=0x7f0501c6;
        public static final int memory_tracteur_es=0x7f0501c7;
        public static final int memory_tracteur_fr=0x7f0501c8;
        public static final int memory_vache_en=0x7f0501c9;
        public static final int memory_vache_es=0x7f0501ca;
        public static final int memory_vache_fr=0x7f0501cb;
        public static final int memory_voiture_en=0x7f0501cc;
        public static final int memory_voiture_es=0x7f0501cd;
        public static final int memory_voiture_fr=0x7f0501ce;
        public static final int menubutton_action=0x7f0501cf;

        public static final int montgolfiere_en=0x7f0501d0;

        public static final int montgolfiere_es=0x7f0501d1;

        public static final int montgolfiere_fr=0x7f0501d2;

        public static final int mouton_en=0x7f0501d3;

        public static final int mouton_es=0x7f0501d4;

        public static final int mouton_fr=0x7f0501d5;

        public static final int oiseau_es=0x7f0501d6;

        public static final int otarie_en=0x7f0501d7;

        public static final int otarie_es=0x7f0501d8;

        public static final int otarie_fr=0x7f0501d9;

        public static final int pelican_en=0x7f0501da;

        public static final int pelican_es=0x7f0501db;

        public static final int pelican_fr=0x7f0501dc;

        public static final int piano_en=0x7f0501dd;

        public static final int piano_es=0x7f0501de;

        public static final int piano_fr=0x7f0501df;

        public static final int pingouin_en=0x7f0501e0;

        public static final int pingouin_es=0x7f0501e1;

        public static final int pingouin_fr=0x7f0501e2;

        public static final int puzzle_cameleon_cameleon_en=0x7f0501e3;

        public static final int puzzle_cameleon_cameleon_es=0x7f0501e4;

        public static final int puzzle_cameleon_cameleon_fr=0x7f0501e5;

        public static final int puzzle_cameleon_oiseau_en=0x7f0501e6;

        public static final int puzzle_cameleon_oiseau_es=0x7f0501e7;

        public static final int puzzle_cameleon_oiseau_fr=0x7f0501e8;

        public static final int puzzle_cameleon_place_cameleon_en=0x7f0501e9;

        public static final int puzzle_cameleon_place_cameleon_es=0x7f0501ea;

        public static final int puzzle_cameleon_place_cameleon_fr=0x7f0501eb;

        public static final int puzzle_cameleon_place_oiseau_en=0x7f0501ec;

        public static final int puzzle_cameleon_place_oiseau_es=0x7f0501ed;

        public static final int puzzle_cameleon_place_oiseau_fr=0x7f0501ee;

        public static final int puzzle_cameleon_place_rocher_en=0x7f0501ef;

        public static final int puzzle_cameleon_place_rocher_es=0x7f0501f0;

        public static final int puzzle_cameleon_place_rocher_fr=0x7f0501f1;

        public static final int puzzle_cameleon_place_sacados_en=0x7f0501f2;

        public static final int puzzle_cameleon_place_sacados_es=0x7f0501f3;

        public static final int puzzle_cameleon_place_sacados_fr=0x7f0501f4;

        public static final int puzzle_cameleon_rocher_en=0x7f0501f5;

        public static final int puzzle_cameleon_rocher_es=0x7f0501f6;

        public static final int puzzle_cameleon_rocher_fr=0x7f0501f7;

        public static final int puzzle_cameleon_sacados_en=0x7f0501f8;

        public static final int puzzle_cameleon_sacados_es=0x7f0501f9;

        public static final int puzzle_cameleon_sacados_fr=0x7f0501fa;

        public static final int puzzle_chien_chien_en=0x7f0501fb;

        public static final int puzzle_chien_chien_es=0x7f0501fc;

        public static final int puzzle_chien_chien_fr=0x7f0501fd;

        public static final int puzzle_chien_gants_en=0x7f0501fe;

        public static final int puzzle_chien_gants_es=0x7f0501ff;

        public static final int puzzle_chien_gants_fr=0x7f050200;

        public static final int puzzle_chien_loupe_en=0x7f050201;

        public static final int puzzle_chien_loupe_es=0x7f050202;

        public static final int puzzle_chien_loupe_fr=0x7f050203;

        public static final int puzzle_chien_place_chien_en=0x7f050204;

        public static final int puzzle_chien_place_chien_es=0x7f050205;

        public static final int puzzle_chien_place_chien_fr=0x7f050206;

        public static final int puzzle_chien_place_gants_en=0x7f050207;

        public static final int puzzle_chien_place_gants_es=0x7f050208;

        public static final int puzzle_chien_place_gants_fr=0x7f050209;

        public static final int puzzle_chien_place_loupe_en=0x7f05020a;

        public static final int puzzle_chien_place_loupe_es=0x7f05020b;

        public static final int puzzle_chien_place_loupe_fr=0x7f05020c;

        public static final int puzzle_chien_place_soleil_en=0x7f05020d;

        public static final int puzzle_chien_place_soleil_es=0x7f05020e;

        public static final int puzzle_chien_place_soleil_fr=0x7f05020f;

        public static final int puzzle_chien_soleil_en=0x7f050210;

        public static final int puzzle_chien_soleil_es=0x7f050211;

        public static final int puzzle_chien_soleil_fr=0x7f050212;

        public static final int puzzle_consigne_en=0x7f050213;

        public static final int puzzle_consigne_es=0x7f050214;

        public static final int puzzle_consigne_fr=0x7f050215;

        public static final int puzzle_crocodile_crocodile_en=0x7f050216;

        public static final int puzzle_crocodile_crocodile_es=0x7f050217;

        public static final int puzzle_crocodile_crocodile_fr=0x7f050218;

        public static final int puzzle_crocodile_nenuphar_en=0x7f050219;

        public static final int puzzle_crocodile_nenuphar_es=0x7f05021a;

        public static final int puzzle_crocodile_nenuphar_fr=0x7f05021b;

        public static final int puzzle_crocodile_nid_en=0x7f05021c;

        public static final int puzzle_crocodile_nid_es=0x7f05021d;

        public static final int puzzle_crocodile_nid_fr=0x7f05021e;

        public static final int puzzle_crocodile_oeuf_en=0x7f05021f;

        public static final int puzzle_crocodile_oeuf_es=0x7f050220;

        public static final int puzzle_crocodile_oeuf_fr=0x7f050221;

        public static final int puzzle_crocodile_place_crocodile_en=0x7f050222;

        public static final int puzzle_crocodile_place_crocodile_es=0x7f050223;

        public static final int puzzle_crocodile_place_crocodile_fr=0x7f050224;

        public static final int puzzle_crocodile_place_nenuphar_en=0x7f050225;

        public static final int puzzle_crocodile_place_nenuphar_es=0x7f050226;

        public static final int puzzle_crocodile_place_nenuphar_fr=0x7f050227;

        public static final int puzzle_crocodile_place_nid_en=0x7f050228;

        public static final int puzzle_crocodile_place_nid_es=0x7f050229;

        public static final int puzzle_crocodile_place_nid_fr=0x7f05022a;

        public static final int puzzle_crocodile_place_oeuf_en=0x7f05022b;

        public static final int puzzle_crocodile_place_oeuf_es=0x7f05022c;

        public static final int puzzle_crocodile_place_oeuf_fr=0x7f05022d;

        public static final int puzzle_gateau_chat_en=0x7f05022e;

        public static final int puzzle_gateau_chat_es=0x7f05022f;

        public static final int puzzle_gateau_chat_fr=0x7f050230;

        public static final int puzzle_gateau_chien_en=0x7f050231;

        public static final int puzzle_gateau_chien_es=0x7f050232;

        public static final int puzzle_gateau_chien_fr=0x7f050233;

        public static final int puzzle_gateau_gateau_en=0x7f050234;

        public static final int puzzle_gateau_gateau_es=0x7f050235;

        public static final int puzzle_gateau_gateau_fr=0x7f050236;

        public static final int puzzle_gateau_pain_en=0x7f050237;

        public static final int puzzle_gateau_pain_es=0x7f050238;

        public static final int puzzle_gateau_pain_fr=0x7f050239;

        public static final int puzzle_gateau_place_chat_en=0x7f05023a;

        public static final int puzzle_gateau_place_chat_es=0x7f05023b;

        public static final int puzzle_gateau_place_chat_fr=0x7f05023c;

        public static final int puzzle_gateau_place_chien_en=0x7f05023d;

        public static final int puzzle_gateau_place_chien_es=0x7f05023e;

        public static final int puzzle_gateau_place_chien_fr=0x7f05023f;

        public static final int puzzle_gateau_place_gateau_en=0x7f050240;

        public static final int puzzle_gateau_place_gateau_es=0x7f050241;

        public static final int puzzle_gateau_place_gateau_fr=0x7f050242;

        public static final int puzzle_gateau_place_pain_en=0x7f050243;

        public static final int puzzle_gateau_place_pain_es=0x7f050244;

        public static final int puzzle_gateau_place_pain_fr=0x7f050245;

        public static final int puzzle_grenouille_balle_en=0x7f050246;

        public static final int puzzle_grenouille_balle_es=0x7f050247;

        public static final int puzzle_grenouille_balle_fr=0x7f050248;

        public static final int puzzle_grenouille_grenouille_en=0x7f050249;

        public static final int puzzle_grenouille_grenouille_es=0x7f05024a;

        public static final int puzzle_grenouille_grenouille_fr=0x7f05024b;

        public static final int puzzle_grenouille_nenuphar_en=0x7f05024c;

        public static final int puzzle_grenouille_nenuphar_es=0x7f05024d;

        public static final int puzzle_grenouille_nenuphar_fr=0x7f05024e;

        public static final int puzzle_grenouille_place_balle_en=0x7f05024f;

        public static final int puzzle_grenouille_place_balle_es=0x7f050250;

        public static final int puzzle_grenouille_place_balle_fr=0x7f050251;

        public static final int puzzle_grenouille_place_grenouille_en=0x7f050252;

        public static final int puzzle_grenouille_place_grenouille_es=0x7f050253;

        public static final int puzzle_grenouille_place_grenouille_fr=0x7f050254;

        public static final int puzzle_grenouille_place_nenuphar_en=0x7f050255;

        public static final int puzzle_grenouille_place_nenuphar_es=0x7f050256;

        public static final int puzzle_grenouille_place_nenuphar_fr=0x7f050257;

        public static final int puzzle_grenouille_place_roseaux_en=0x7f050258;

        public static final int puzzle_grenouille_place_roseaux_es=0x7f050259;

        public static final int puzzle_grenouille_place_roseaux_fr=0x7f05025a;

        public static final int puzzle_grenouille_roseaux_en=0x7f05025b;

        public static final int puzzle_grenouille_roseaux_es=0x7f05025c;

        public static final int puzzle_grenouille_roseaux_fr=0x7f05025d;

        public static final int puzzle_maison_cheminee_en=0x7f05025e;

        public static final int puzzle_maison_cheminee_es=0x7f05025f;

        public static final int puzzle_maison_cheminee_fr=0x7f050260;

        public static final int puzzle_maison_fenetre_en=0x7f050261;

        public static final int puzzle_maison_fenetre_es=0x7f050262;

        public static final int puzzle_maison_fenetre_fr=0x7f050263;

        public static final int puzzle_maison_nuage_en=0x7f050264;

        public static final int puzzle_maison_nuage_es=0x7f050265;

        public static final int puzzle_maison_nuage_fr=0x7f050266;

        public static final int puzzle_maison_place_cheminee_en=0x7f050267;

        public static final int puzzle_maison_place_cheminee_es=0x7f050268;

        public static final int puzzle_maison_place_cheminee_fr=0x7f050269;

        public static final int puzzle_maison_place_fenetre_en=0x7f05026a;

        public static final int puzzle_maison_place_fenetre_es=0x7f05026b;

        public static final int puzzle_maison_place_fenetre_fr=0x7f05026c;

        public static final int puzzle_maison_place_nuage_en=0x7f05026d;

        public static final int puzzle_maison_place_nuage_es=0x7f05026e;

        public static final int puzzle_maison_place_nuage_fr=0x7f05026f;

        public static final int puzzle_maison_place_porte_en=0x7f050270;

        public static final int puzzle_maison_place_porte_es=0x7f050271;

        public static final int puzzle_maison_place_porte_fr=0x7f050272;

        public static final int puzzle_maison_porte_en=0x7f050273;

        public static final int puzzle_maison_porte_es=0x7f050274;

        public static final int puzzle_maison_porte_fr=0x7f050275;

        public static final int puzzle_montgolfiere_aigle_en=0x7f050276;

        public static final int puzzle_montgolfiere_aigle_es=0x7f050277;

        public static final int puzzle_montgolfiere_aigle_fr=0x7f050278;

        public static final int puzzle_montgolfiere_ballon_en=0x7f050279;

        public static final int puzzle_montgolfiere_ballon_es=0x7f05027a;

        public static final int puzzle_montgolfiere_ballon_fr=0x7f05027b;

        public static final int puzzle_montgolfiere_montgolfiere_en=0x7f05027c;

        public static final int puzzle_montgolfiere_montgolfiere_es=0x7f05027d;

        public static final int puzzle_montgolfiere_montgolfiere_fr=0x7f05027e;

        public static final int puzzle_montgolfiere_nuage_en=0x7f05027f;

        public static final int puzzle_montgolfiere_nuage_es=0x7f050280;

        public static final int puzzle_montgolfiere_nuage_fr=0x7f050281;

        public static final int puzzle_montgolfiere_place_aigle_en=0x7f050282;

        public static final int puzzle_montgolfiere_place_aigle_es=0x7f050283;

        public static final int puzzle_montgolfiere_place_aigle_fr=0x7f050284;

        public static final int puzzle_montgolfiere_place_ballon=0x7f050285;

        public static final int puzzle_montgolfiere_place_ballon_en=0x7f050286;

        public static final int puzzle_montgolfiere_place_ballon_es=0x7f050287;

        public static final int puzzle_montgolfiere_place_ballon_fr=0x7f050288;

        public static final int puzzle_montgolfiere_place_montgolfiere_en=0x7f050289;

        public static final int puzzle_montgolfiere_place_montgolfiere_es=0x7f05028a;

        public static final int puzzle_montgolfiere_place_montgolfiere_fr=0x7f05028b;

        public static final int puzzle_montgolfiere_place_nuage_en=0x7f05028c;

        public static final int puzzle_montgolfiere_place_nuage_es=0x7f05028d;

        public static final int puzzle_montgolfiere_place_nuage_fr=0x7f05028e;

        public static final int puzzle_montgolifiere_ballon_es=0x7f05028f;

        public static final int puzzle_otarie_buissons_en=0x7f050290;

        public static final int puzzle_otarie_buissons_es=0x7f050291;

        public static final int puzzle_otarie_buissons_fr=0x7f050292;

        public static final int puzzle_otarie_cartable_en=0x7f050293;

        public static final int puzzle_otarie_cartable_es=0x7f050294;

        public static final int puzzle_otarie_cartable_fr=0x7f050295;

        public static final int puzzle_otarie_otarie_en=0x7f050296;

        public static final int puzzle_otarie_otarie_es=0x7f050297;

        public static final int puzzle_otarie_otarie_fr=0x7f050298;

        public static final int puzzle_otarie_place_buissons_en=0x7f050299;

        public static final int puzzle_otarie_place_buissons_es=0x7f05029a;

        public static final int puzzle_otarie_place_buissons_fr=0x7f05029b;

        public static final int puzzle_otarie_place_cartable_en=0x7f05029c;

        public static final int puzzle_otarie_place_cartable_es=0x7f05029d;

        public static final int puzzle_otarie_place_cartable_fr=0x7f05029e;

        public static final int puzzle_otarie_place_otarie_en=0x7f05029f;

        public static final int puzzle_otarie_place_otarie_es=0x7f0502a0;

        public static final int puzzle_otarie_place_otarie_fr=0x7f0502a1;

        public static final int puzzle_otarie_place_soleil_en=0x7f0502a2;

        public static final int puzzle_otarie_place_soleil_es=0x7f0502a3;

        public static final int puzzle_otarie_place_soleil_fr=0x7f0502a4;

        public static final int puzzle_otarie_soleil_en=0x7f0502a5;

        public static final int puzzle_otarie_soleil_es=0x7f0502a6;

        public static final int puzzle_otarie_soleil_fr=0x7f0502a7;

        public static final int puzzle_renne_bois_en=0x7f0502a8;

        public static final int puzzle_renne_bois_es=0x7f0502a9;

        public static final int puzzle_renne_bois_fr=0x7f0502aa;

        public static final int puzzle_renne_luge_en=0x7f0502ab;

        public static final int puzzle_renne_luge_es=0x7f0502ac;

        public static final int puzzle_renne_luge_fr=0x7f0502ad;

        public static final int puzzle_renne_place_bois_en=0x7f0502ae;

        public static final int puzzle_renne_place_bois_es=0x7f0502af;

        public static final int puzzle_renne_place_bois_fr=0x7f0502b0;

        public static final int puzzle_renne_place_luge_en=0x7f0502b1;

        public static final int puzzle_renne_place_luge_es=0x7f0502b2;

        public static final int puzzle_renne_place_luge_fr=0x7f0502b3;

        public static final int puzzle_renne_place_renne_en=0x7f0502b4;

        public static final int puzzle_renne_place_renne_es=0x7f0502b5;

        public static final int puzzle_renne_place_renne_fr=0x7f0502b6;

        public static final int puzzle_renne_place_sapin_en=0x7f0502b7;

        public static final int puzzle_renne_place_sapin_es=0x7f0502b8;

        public static final int puzzle_renne_place_sapin_fr=0x7f0502b9;

        public static final int puzzle_renne_renne_en=0x7f0502ba;

        public static final int puzzle_renne_renne_es=0x7f0502bb;

        public static final int puzzle_renne_renne_fr=0x7f0502bc;

        public static final int puzzle_renne_sapin_en=0x7f0502bd;

        public static final int puzzle_renne_sapin_es=0x7f0502be;

        public static final int puzzle_renne_sapin_fr=0x7f0502bf;

        public static final int puzzle_rhinoceros_arbre_en=0x7f0502c0;

        public static final int puzzle_rhinoceros_arbre_es=0x7f0502c1;

        public static final int puzzle_rhinoceros_arbre_fr=0x7f0502c2;

        public static final int puzzle_rhinoceros_oiseau_en=0x7f0502c3;

        public static final int puzzle_rhinoceros_oiseau_es=0x7f0502c4;

        public static final int puzzle_rhinoceros_oiseau_fr=0x7f0502c5;

        public static final int puzzle_rhinoceros_place_arbre_en=0x7f0502c6;

        public static final int puzzle_rhinoceros_place_arbre_es=0x7f0502c7;

        public static final int puzzle_rhinoceros_place_arbre_fr=0x7f0502c8;

        public static final int puzzle_rhinoceros_place_oiseau_en=0x7f0502c9;

        public static final int puzzle_rhinoceros_place_oiseau_es=0x7f0502ca;

        public static final int puzzle_rhinoceros_place_oiseau_fr=0x7f0502cb;

        public static final int puzzle_rhinoceros_place_rhinoceros_en=0x7f0502cc;

        public static final int puzzle_rhinoceros_place_rhinoceros_es=0x7f0502cd;

        public static final int puzzle_rhinoceros_place_rhinoceros_fr=0x7f0502ce;

        public static final int puzzle_rhinoceros_place_rocher_en=0x7f0502cf;

        public static final int puzzle_rhinoceros_place_rocher_es=0x7f0502d0;

        public static final int puzzle_rhinoceros_place_rocher_fr=0x7f0502d1;

        public static final int puzzle_rhinoceros_rhinoceros_en=0x7f0502d2;

        public static final int puzzle_rhinoceros_rhinoceros_es=0x7f0502d3;

        public static final int puzzle_rhinoceros_rhinoceros_fr=0x7f0502d4;

        public static final int puzzle_rhinoceros_rocher_en=0x7f0502d5;

        public static final int puzzle_rhinoceros_rocher_es=0x7f0502d6;

        public static final int puzzle_rhinoceros_rocher_fr=0x7f0502d7;

        public static final int puzzle_robot_feilles_es=0x7f0502d8;

        public static final int puzzle_robot_feuilles_en=0x7f0502d9;

        public static final int puzzle_robot_feuilles_es=0x7f0502da;

        public static final int puzzle_robot_feuilles_fr=0x7f0502db;

        public static final int puzzle_robot_place_feuilles_en=0x7f0502dc;

        public static final int puzzle_robot_place_feuilles_es=0x7f0502dd;

        public static final int puzzle_robot_place_feuilles_fr=0x7f0502de;

        public static final int puzzle_robot_place_rateau_en=0x7f0502df;

        public static final int puzzle_robot_place_rateau_es=0x7f0502e0;

        public static final int puzzle_robot_place_rateau_fr=0x7f0502e1;

        public static final int puzzle_robot_place_robot_en=0x7f0502e2;

        public static final int puzzle_robot_place_robot_es=0x7f0502e3;

        public static final int puzzle_robot_place_robot_fr=0x7f0502e4;

        public static final int puzzle_robot_place_taupe_en=0x7f0502e5;

        public static final int puzzle_robot_place_taupe_es=0x7f0502e6;

        public static final int puzzle_robot_place_taupe_fr=0x7f0502e7;

        public static final int puzzle_robot_rateau_en=0x7f0502e8;

        public static final int puzzle_robot_rateau_es=0x7f0502e9;

        public static final int puzzle_robot_rateau_fr=0x7f0502ea;

        public static final int puzzle_robot_robot_en=0x7f0502eb;

        public static final int puzzle_robot_robot_es=0x7f0502ec;

        public static final int puzzle_robot_robot_fr=0x7f0502ed;

        public static final int puzzle_robot_taupe_en=0x7f0502ee;

        public static final int puzzle_robot_taupe_es=0x7f0502ef;

        public static final int puzzle_robot_taupe_fr=0x7f0502f0;

        public static final int puzzle_robot_taupes_es=0x7f0502f1;

        public static final int puzzle_toboggan_buisson_en=0x7f0502f2;

        public static final int puzzle_toboggan_buisson_es=0x7f0502f3;

        public static final int puzzle_toboggan_buisson_fr=0x7f0502f4;

        public static final int puzzle_toboggan_herisson_en=0x7f0502f5;

        public static final int puzzle_toboggan_herisson_es=0x7f0502f6;

        public static final int puzzle_toboggan_herisson_fr=0x7f0502f7;

        public static final int puzzle_toboggan_panier_en=0x7f0502f8;

        public static final int puzzle_toboggan_panier_es=0x7f0502f9;

        public static final int puzzle_toboggan_panier_fr=0x7f0502fa;

        public static final int puzzle_toboggan_piscine_en=0x7f0502fb;

        public static final int puzzle_toboggan_piscine_es=0x7f0502fc;

        public static final int puzzle_toboggan_piscine_fr=0x7f0502fd;

        public static final int puzzle_toboggan_place_buisson_en=0x7f0502fe;

        public static final int puzzle_toboggan_place_buisson_es=0x7f0502ff;

        public static final int puzzle_toboggan_place_buisson_fr=0x7f050300;

        public static final int puzzle_toboggan_place_herisson_en=0x7f050301;

        public static final int puzzle_toboggan_place_herisson_es=0x7f050302;

        public static final int puzzle_toboggan_place_herisson_fr=0x7f050303;

        public static final int puzzle_toboggan_place_panier_en=0x7f050304;

        public static final int puzzle_toboggan_place_panier_es=0x7f050305;

        public static final int puzzle_toboggan_place_panier_fr=0x7f050306;

        public static final int puzzle_toboggan_place_piscine_en=0x7f050307;

        public static final int puzzle_toboggan_place_piscine_es=0x7f050308;

        public static final int puzzle_toboggan_place_piscine_fr=0x7f050309;

        public static final int puzzle_voiture_ecureuil_en=0x7f05030a;

        public static final int puzzle_voiture_ecureuil_es=0x7f05030b;

        public static final int puzzle_voiture_ecureuil_fr=0x7f05030c;

        public static final int puzzle_voiture_escargot_en=0x7f05030d;

        public static final int puzzle_voiture_escargot_es=0x7f05030e;

        public static final int puzzle_voiture_escargot_fr=0x7f05030f;

        public static final int puzzle_voiture_fleur_en=0x7f050310;

        public static final int puzzle_voiture_fleur_es=0x7f050311;

        public static final int puzzle_voiture_fleur_fr=0x7f050312;

        public static final int puzzle_voiture_place_ecureuil_en=0x7f050313;

        public static final int puzzle_voiture_place_ecureuil_es=0x7f050314;

        public static final int puzzle_voiture_place_ecureuil_fr=0x7f050315;

        public static final int puzzle_voiture_place_escargot_en=0x7f050316;

        public static final int puzzle_voiture_place_escargot_es=0x7f050317;

        public static final int puzzle_voiture_place_escargot_fr=0x7f050318;

        public static final int puzzle_voiture_place_fleur_en=0x7f050319;

        public static final int puzzle_voiture_place_fleur_es=0x7f05031a;

        public static final int puzzle_voiture_place_fleur_fr=0x7f05031b;

        public static final int puzzle_voiture_place_roue_en=0x7f05031c;

        public static final int puzzle_voiture_place_roue_es=0x7f05031d;

        public static final int puzzle_voiture_place_roue_fr=0x7f05031e;

        public static final int puzzle_voiture_roue_en=0x7f05031f;

        public static final int puzzle_voiture_roue_es=0x7f050320;

        public static final int puzzle_voiture_roue_fr=0x7f050321;

        public static final int renne_en=0x7f050322;

        public static final int renne_es=0x7f050323;

        public static final int renne_fr=0x7f050324;

        public static final int rhinoceros_en=0x7f050325;

        public static final int rhinoceros_es=0x7f050326;

        public static final int rhinoceros_fr=0x7f050327;

        public static final int robot_en=0x7f050328;

        public static final int robot_es=0x7f050329;

        public static final int robot_fr=0x7f05032a;

        public static final int singe_en=0x7f05032b;

        public static final int singe_es=0x7f05032c;

        public static final int singe_fr=0x7f05032d;

        public static final int toboggan_en=0x7f05032e;

        public static final int toboggan_es=0x7f05032f;

        public static final int toboggan_fr=0x7f050330;

        public static final int tracteur_en=0x7f050331;

        public static final int tracteur_es=0x7f050332;

        public static final int tracteur_fr=0x7f050333;

        public static final int train_en=0x7f050334;

        public static final int train_es=0x7f050335;

        public static final int train_fr=0x7f050336;

        public static final int vache_en=0x7f050337;

        public static final int vache_es=0x7f050338;

        public static final int vache_fr=0x7f050339;

        public static final int voiture_en=0x7f05033a;

        public static final int voiture_es=0x7f05033b;

        public static final int voiture_fr=0x7f05033c;
    }
    public static final class string {
        public static final int action_addStars1=0x7f090052;
        public static final int action_addStars2=0x7f090053;
        public static final int action_intro=0x7f090045;
        public static final int action_unlockDico1=0x7f090050;
        public static final int action_unlockDico2=0x7f090051;
        public static final int action_unlockEpisode1_i=0x7f090046;
        public static final int action_unlockEpisode1_m=0x7f090047;
        public static final int action_unlockEpisode1_p=0x7f090048;
        public static final int action_unlockEpisode2=0x7f090049;
        public static final int action_unlockGame1_i=0x7f09004c;
        public static final int action_unlockGame1_m=0x7f09004d;
        public static final int action_unlockGame1_p=0x7f09004e;
        public static final int action_unlockGame2=0x7f09004f;
        public static final int action_unlockVideo1=0x7f09004a;
        public static final int action_unlockVideo2=0x7f09004b;
        public static final int annuler=0x7f09003b;
        public static final int app_id=0x7f0900ea;

        public static final int app_name=0x7f09001a;

        public static final int biblizoom_jouer=0x7f09006e;
        public static final int biblizoom_mesvideos=0x7f090070;
        public static final int biblizoom_regarder=0x7f09006d;
        public static final int biblizoom_telecharger=0x7f09006f;
        public static final int biblizoom_titrevideo=0x7f09006c;
        public static final int coindesparents_lang_appLang=0x7f0900ca;
        public static final int coindesparents_lang_audioLang=0x7f0900cc;
        public static final int coindesparents_lang_sons=0x7f0900ce;
        public static final int coindesparents_lang_subLang=0x7f0900cd;
        public static final int coindesparents_lang_titre=0x7f0900c9;
        public static final int coindesparents_lang_videoLang=0x7f0900cb;
        public static final int coindesparents_moncompte_contact=0x7f0900d7;
        public static final int coindesparents_moncompte_deco=0x7f0900d0;
        public static final int coindesparents_moncompte_deconnexion=0x7f0900e1;
        public static final int coindesparents_moncompte_inscription=0x7f0900d6;
        public static final int coindesparents_moncompte_inscriptionparrain=0x7f0900da;
        public static final int coindesparents_moncompte_inscrit=0x7f0900d9;
        public static final int coindesparents_moncompte_lost=0x7f0900d1;
        public static final int coindesparents_moncompte_mailerror=0x7f0900d4;
        public static final int coindesparents_moncompte_newsletter=0x7f0900e0;
        public static final int coindesparents_moncompte_parrainscantbesame=0x7f0900df;
        public static final int coindesparents_moncompte_parrainserroralready=0x7f0900dc;
        public static final int coindesparents_moncompte_parrainserrornotexist=0x7f0900dd;
        public static final int coindesparents_moncompte_parrainserrorsql=0x7f0900de;
        public static final int coindesparents_moncompte_parrainserrortoken=0x7f0900db;
        public static final int coindesparents_moncompte_partner=0x7f0900d8;
        public static final int coindesparents_moncompte_passwordsent=0x7f0900d3;
        public static final int coindesparents_moncompte_senderror=0x7f0900d5;
        public static final int coindesparents_moncompte_sendpass=0x7f0900d2;
        public static final int coindesparents_moncompte_titre=0x7f0900cf;
        public static final int coindesparents_verif_question=0x7f0900bd;
        public static final int coindesparents_verif_titre=0x7f0900bc;
        public static final int coindesparents_videos_audioLang=0x7f0900e5;
        public static final int coindesparents_videos_popup1=0x7f0900e9;
        public static final int coindesparents_videos_regarder=0x7f0900e7;
        public static final int coindesparents_videos_subLang=0x7f0900e6;
        public static final int coindesparents_videos_supprimer=0x7f0900e8;
        public static final int coindesparents_videos_titre=0x7f0900e4;

        public static final int com_facebook_choose_friends=0x7f09000f;

        public static final int com_facebook_dialogloginactivity_ok_button=0x7f090000;

        public static final int com_facebook_internet_permission_error_message=0x7f090013;

        public static final int com_facebook_internet_permission_error_title=0x7f090012;

        public static final int com_facebook_loading=0x7f090011;

        public static final int com_facebook_loginview_cancel_action=0x7f090006;

        public static final int com_facebook_loginview_log_in_button=0x7f090002;

        public static final int com_facebook_loginview_log_out_action=0x7f090005;

        public static final int com_facebook_loginview_log_out_button=0x7f090001;

        public static final int com_facebook_loginview_logged_in_as=0x7f090003;

        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f090004;

        public static final int com_facebook_logo_content_description=0x7f090007;

        public static final int com_facebook_nearby=0x7f090010;

        public static final int com_facebook_picker_done_button_text=0x7f09000e;

        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f09000c;

        public static final int com_facebook_placepicker_subtitle_format=0x7f09000b;

        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f09000d;

        public static final int com_facebook_requesterror_password_changed=0x7f090016;

        public static final int com_facebook_requesterror_permissions=0x7f090018;

        public static final int com_facebook_requesterror_reconnect=0x7f090017;

        public static final int com_facebook_requesterror_relogin=0x7f090015;

        public static final int com_facebook_requesterror_web_login=0x7f090014;

        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f090008;

        public static final int com_facebook_usersettingsfragment_logged_in=0x7f090009;

        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f09000a;
        public static final int connexion=0x7f090039;
        public static final int continuer=0x7f090040;
        public static final int continuer_sans_compte=0x7f090038;
        public static final int creation_compte=0x7f090037;
        public static final int dico_lockbutton=0x7f090077;
        public static final int dico_lockphrase1=0x7f090075;
        public static final int dico_lockphrase2=0x7f090076;
        public static final int dicofirst_gagneunmot=0x7f090074;
        public static final int dicofirst_retrouvele=0x7f090073;
        public static final int dicofirst_soustitre=0x7f090072;
        public static final int dicofirst_titre=0x7f090071;
        public static final int error_authentication_reopen=0x7f0900ed;
        public static final int error_authentication_retry=0x7f0900ec;
        public static final int error_bad_request=0x7f0900f0;
        public static final int error_dialog_default_text=0x7f0900eb;
        public static final int error_permission=0x7f0900ee;
        public static final int error_server=0x7f0900ef;
        public static final int error_unknown=0x7f0900f1;
        public static final int etoiles_achattitre=0x7f09009d;
        public static final int etoiles_acheter=0x7f090090;
        public static final int etoiles_bienvenue=0x7f090091;
        public static final int etoiles_gagner=0x7f09008f;
        public static final int etoiles_merci=0x7f09009e;
        public static final int etoiles_missions=0x7f090093;
        public static final int etoiles_noaccount1=0x7f090099;
        public static final int etoiles_noaccount2=0x7f09009a;
        public static final int etoiles_noaccount3=0x7f09009b;
        public static final int etoiles_noaccount4=0x7f09009c;
        public static final int etoiles_parraine=0x7f090095;
        public static final int etoiles_partage=0x7f090094;
        public static final int etoiles_share=0x7f090096;
        public static final int etoiles_tuas=0x7f090092;
        public static final int etoiles_tweeterror=0x7f090097;
        public static final int etoiles_tweetnoaccount=0x7f090098;
        public static final int faq_more=0x7f0900c8;
        public static final int faq_texte_0=0x7f0900c3;
        public static final int faq_texte_1=0x7f0900c4;
        public static final int faq_texte_2=0x7f0900c5;
        public static final int faq_texte_3=0x7f0900c6;
        public static final int faq_texte_4=0x7f0900c7;
        public static final int faq_titres_0=0x7f0900be;
        public static final int faq_titres_1=0x7f0900bf;
        public static final int faq_titres_2=0x7f0900c0;
        public static final int faq_titres_3=0x7f0900c1;
        public static final int faq_titres_4=0x7f0900c2;

        public static final int ga_trackingId=0x7f090019;
        public static final int games_bravo=0x7f090078;
        public static final int games_exit=0x7f09007a;
        public static final int games_gainetoile=0x7f09007c;
        public static final int games_gainetoile_noconnexion=0x7f09007e;
        public static final int games_gainetoile_nonetwork=0x7f09007f;
        public static final int games_mesetoiles=0x7f09007b;
        public static final int games_play=0x7f09007d;
        public static final int games_replay=0x7f090079;
        public static final int imagier_consigne=0x7f090087;
        public static final int imagier_ecouter=0x7f09008a;
        public static final int imagier_langchoix=0x7f090089;
        public static final int imagier_langue=0x7f090088;
        public static final int imagier_norecord=0x7f09008b;
        public static final int imagier_nosharemail=0x7f09008c;
        public static final int imagier_sharemsg=0x7f09008e;
        public static final int imagier_sharetitle=0x7f09008d;
        public static final int imagier_titre=0x7f090086;
        public static final int inscription=0x7f09001c;
        public static final int inscription_alreadyaccount=0x7f090025;
        public static final int inscription_connectionok=0x7f090024;
        public static final int inscription_connexion=0x7f09001b;
        public static final int inscription_deconnect=0x7f09002c;
        public static final int inscription_echecident=0x7f09002a;
        public static final int inscription_email=0x7f09001d;
        public static final int inscription_erreuremail=0x7f090027;
        public static final int inscription_erreuremailalready=0x7f090028;
        public static final int inscription_erreurident=0x7f09002b;
        public static final int inscription_erreurinscription=0x7f090029;
        public static final int inscription_inscriptionok=0x7f090026;
        public static final int inscription_merci=0x7f090023;
        public static final int inscription_modiferror=0x7f090030;
        public static final int inscription_noconnexion_texte=0x7f090022;
        public static final int inscription_noconnexion_titre=0x7f090021;
        public static final int inscription_nom=0x7f09001f;
        public static final int inscription_passnew=0x7f09002e;
        public static final int inscription_passold=0x7f09002d;
        public static final int inscription_password=0x7f09001e;
        public static final int inscription_prenom=0x7f090020;
        public static final int inscription_setparrain=0x7f09002f;
        public static final int later=0x7f09003e;
        public static final int memory_consigne=0x7f090082;
        public static final int memory_lost=0x7f090083;
        public static final int memory_newrecord=0x7f090084;
        public static final int memory_tonrecord=0x7f090085;
        public static final int mentions_cgu=0x7f0900b8;
        public static final int mentions_cgutxt=0x7f0900b9;
        public static final int mentions_chargeprojet=0x7f0900b2;
        public static final int mentions_contact=0x7f0900ac;
        public static final int mentions_contacts=0x7f0900ba;
        public static final int mentions_contactstxt=0x7f0900bb;
        public static final int mentions_credits=0x7f0900ae;
        public static final int mentions_developpeepar=0x7f0900b3;
        public static final int mentions_editeepar=0x7f0900b0;
        public static final int mentions_editeur=0x7f0900b7;
        public static final int mentions_issude=0x7f0900b5;
        public static final int mentions_mentions=0x7f0900ad;
        public static final int mentions_musique=0x7f0900b6;
        public static final int mentions_prodexec=0x7f0900b1;
        public static final int mentions_programmation=0x7f0900b4;
        public static final int mentions_titre=0x7f0900af;
        public static final int missions_bravo=0x7f090032;
        public static final int missions_debloque30ep=0x7f090036;
        public static final int missions_gain2etoies=0x7f090033;
        public static final int missions_gain5etoies=0x7f090034;
        public static final int missions_terminejeux=0x7f090035;
        public static final int modifier=0x7f090042;
        public static final int modifierpass=0x7f090043;
        public static final int parrain=0x7f090031;
        public static final int parrainage_merci=0x7f0900e2;
        public static final int parrainage_txt=0x7f0900e3;
        public static final int pause=0x7f09003c;
        public static final int popupachats_alertepis=0x7f090065;
        public static final int popupachats_episode=0x7f090069;
        public static final int popupachats_etoiles=0x7f090063;
        public static final int popupachats_fin=0x7f09006b;
        public static final int popupachats_introepis=0x7f090064;
        public static final int popupachats_ou=0x7f09006a;
        public static final int popupachats_restore=0x7f090066;
        public static final int popupachats_restoreinprogress=0x7f090068;
        public static final int popupachats_restoreok=0x7f090067;
        public static final int popupachats_titre=0x7f090062;
        public static final int popupdl_telechargementencours=0x7f09005a;
        public static final int popupdl_telechargementhdencours=0x7f09005b;
        public static final int popupdl_txtgestionvideo=0x7f090059;
        public static final int popupdl_vousalleztelecharger=0x7f090058;
        public static final int popupfirst_ligne1=0x7f090054;
        public static final int popupfirst_ligne2=0x7f090055;
        public static final int popupfirst_ligne3=0x7f090056;
        public static final int popupfirst_ligne4=0x7f090057;

        public static final int popuplang_nosub=0x7f09005c;
        public static final int popuplang_subtexte=0x7f090061;
        public static final int popuplang_subtitre=0x7f090060;
        public static final int popuplang_texte=0x7f09005f;
        public static final int popuplang_titre=0x7f09005e;
        public static final int popuplang_titrefirst=0x7f09005d;
        public static final int puzzle_consigne=0x7f090080;
        public static final int puzzle_libre=0x7f090081;
        public static final int result_dialog_button_text=0x7f0900f3;
        public static final int result_dialog_text=0x7f0900f4;
        public static final int result_dialog_title=0x7f0900f2;
        public static final int resume=0x7f09003d;
        public static final int retour=0x7f090041;
        public static final int retry=0x7f09003f;
        public static final int share_caption=0x7f0900a2;
        public static final int share_description=0x7f0900a3;
        public static final int share_link=0x7f09009f;
        public static final int share_mail1=0x7f0900a6;
        public static final int share_mail2=0x7f0900a7;
        public static final int share_mail2_noconnect=0x7f0900aa;
        public static final int share_mail3=0x7f0900a8;
        public static final int share_mail3_noconnect=0x7f0900ab;
        public static final int share_mailobject=0x7f0900a5;
        public static final int share_mailobject_noconnect=0x7f0900a9;
        public static final int share_titre=0x7f0900a1;
        public static final int share_tweet=0x7f0900a4;
        public static final int share_txt=0x7f0900a0;
        public static final int tryagain=0x7f090044;
        public static final int valider=0x7f09003a;
    }
    public static final class style {

        public static final int AppBaseTheme=0x7f0a0002;

        public static final int AppTheme=0x7f0a0003;

        public static final int EditTextStyle=0x7f0a0005;
        public static final int TransparentActivity=0x7f0a0004;

        public static final int com_facebook_loginview_default_style=0x7f0a0000;

        public static final int com_facebook_loginview_silver_style=0x7f0a0001;
    }
    public static final class styleable {
        public static final int[] com_facebook_friend_picker_fragment={
                0x7f010007
        };
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        public static final int[] com_facebook_login_view={
                0x7f01000c,
                0x7f01000d,
                0x7f01000e,
                0x7f01000f
        };
        public static final int com_facebook_login_view_confirm_logout=0;
        public static final int com_facebook_login_view_fetch_user_info=1;
        public static final int com_facebook_login_view_login_text=2;
        public static final int com_facebook_login_view_logout_text=3;
        public static final int[] com_facebook_picker_fragment={
                0x7f010000,
                0x7f010001,
                0x7f010002,
                0x7f010003,
                0x7f010004,
                0x7f010005,
                0x7f010006
        };
        public static final int com_facebook_picker_fragment_done_button_background=6;
        public static final int com_facebook_picker_fragment_done_button_text=4;
        public static final int com_facebook_picker_fragment_extra_fields=1;
        public static final int com_facebook_picker_fragment_show_pictures=0;
        public static final int com_facebook_picker_fragment_show_title_bar=2;
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        public static final int com_facebook_picker_fragment_title_text=3;
        public static final int[] com_facebook_place_picker_fragment={
                0x7f010008,
                0x7f010009,
                0x7f01000a,
                0x7f01000b
        };
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        public static final int com_facebook_place_picker_fragment_search_text=2;
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
        public static final int[] com_facebook_profile_picture_view={
                0x7f010010,
                0x7f010011
        };
        public static final int com_facebook_profile_picture_view_preset_size=0;
        public static final int com_facebook_profile_picture_view_is_cropped=1;
    }
}
