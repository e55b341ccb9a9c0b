package bidi.aplikasi.fitlit;

public final class R {
  private R() {}

  public static final class anim {
    public static int bounce = 2130771980;
    public static int fade_in = 2130771997;
    public static int fade_out = 2130771998;

    private anim() {}
  }

  public static final class color {
    public static int black = 2131034145;
    public static int btnColor = 2131034152;
    public static int button2 = 2131034153;
    public static int button_pressed_color = 2131034156;
    public static int card_border_color = 2131034159;
    public static int colorAccent = 2131034164;
    public static int colorPrimary = 2131034165;
    public static int colorPrimaryDark = 2131034166;
    public static int green = 2131034213;
    public static int grey = 2131034214;
    public static int ic_launcher_background = 2131034217;
    public static int item_color = 2131034218;
    public static int pink = 2131034875;
    public static int textColor = 2131034896;
    public static int trans = 2131034899;
    public static int trans_black = 2131034900;
    public static int transparent = 2131034901;
    public static int white = 2131034904;
    public static int yellow = 2131034905;

    private color() {}
  }

  public static final class dimen {
    public static int button_height = 2131099730;
    public static int button_width = 2131099731;
    public static int fab_margin = 2131099794;
    public static int margin_large = 2131100196;
    public static int margin_medium = 2131100197;
    public static int margin_small = 2131100198;
    public static int padding_large = 2131100449;
    public static int padding_medium = 2131100450;
    public static int padding_small = 2131100451;

    private dimen() {}
  }

  public static final class drawable {
    public static int baseline_edit_24 = 2131165306;
    public static int bg_dialog = 2131165307;
    public static int bg_edittext = 2131165308;
    public static int btn_background = 2131165309;
    public static int btn_background2 = 2131165310;
    public static int button_normal = 2131165319;
    public static int button_normal2 = 2131165320;
    public static int button_pressed = 2131165321;
    public static int card_background = 2131165322;
    public static int ellipse_5 = 2131165328;
    public static int ic_launcher_background = 2131165339;
    public static int ic_launcher_foreground = 2131165340;
    public static int img = 2131165349;
    public static int img_1 = 2131165350;
    public static int img_10 = 2131165351;
    public static int img_11 = 2131165352;
    public static int img_12 = 2131165353;
    public static int img_13 = 2131165354;
    public static int img_14 = 2131165355;
    public static int img_15 = 2131165356;
    public static int img_16 = 2131165357;
    public static int img_17 = 2131165358;
    public static int img_18 = 2131165359;
    public static int img_19 = 2131165360;
    public static int img_2 = 2131165361;
    public static int img_20 = 2131165362;
    public static int img_21 = 2131165363;
    public static int img_22 = 2131165364;
    public static int img_23 = 2131165365;
    public static int img_24 = 2131165366;
    public static int img_25 = 2131165367;
    public static int img_26 = 2131165368;
    public static int img_27 = 2131165369;
    public static int img_28 = 2131165370;
    public static int img_29 = 2131165371;
    public static int img_3 = 2131165372;
    public static int img_30 = 2131165373;
    public static int img_31 = 2131165374;
    public static int img_32 = 2131165375;
    public static int img_33 = 2131165376;
    public static int img_34 = 2131165377;
    public static int img_4 = 2131165378;
    public static int img_5 = 2131165379;
    public static int img_6 = 2131165380;
    public static int img_7 = 2131165381;
    public static int img_8 = 2131165382;
    public static int img_9 = 2131165383;
    public static int img_bg = 2131165384;
    public static int man_showing = 2131165397;
    public static int tab_dot_background = 2131165465;

    private drawable() {}
  }

  public static final class font {
    public static int custom_font = 2131230720;
    public static int inter = 2131230721;

    private font() {}
  }

  public static final class id {
    public static int FirstFragment = 2131296261;
    public static int SecondFragment = 2131296269;
    public static int action_FirstFragment_to_SecondFragment = 2131296309;
    public static int action_SecondFragment_to_FirstFragment = 2131296310;
    public static int btnAman = 2131296360;
    public static int btnBack = 2131296361;
    public static int btnBelum = 2131296362;
    public static int btnDaftar = 2131296363;
    public static int btnInfo = 2131296364;
    public static int btnKeluar = 2131296365;
    public static int btnLogin = 2131296366;
    public static int btnMain = 2131296367;
    public static int btnMasuk = 2131296368;
    public static int btnNarasi = 2131296369;
    public static int buttonBermain = 2131296370;
    public static int buttonNext = 2131296371;
    public static int buttonPrevious = 2131296373;
    public static int dialog = 2131296427;
    public static int dialog_nodata = 2131296429;
    public static int edJawaban = 2131296451;
    public static int edKonfirmasi = 2131296452;
    public static int edNama = 2131296453;
    public static int edPassword = 2131296454;
    public static int edUsername = 2131296455;
    public static int header = 2131296498;
    public static int icBack = 2131296507;
    public static int image = 2131296513;
    public static int imageView = 2131296514;
    public static int img = 2131296515;
    public static int imgProfil = 2131296516;
    public static int imgQ = 2131296517;
    public static int list_item = 2131296540;
    public static int loadingView = 2131296541;
    public static int loading_spinner = 2131296542;
    public static int lyMenu = 2131296545;
    public static int lyTop = 2131296546;
    public static int main = 2131296548;
    public static int man_showing = 2131296550;
    public static int nav_graph = 2131296612;
    public static int pdfView = 2131296666;
    public static int recyclerView = 2131296681;
    public static int recycler_view_produk = 2131296682;
    public static int skeletonLayout = 2131296722;
    public static int splash_image = 2131296735;
    public static int swipeRefreshLayout = 2131296757;
    public static int tabLayout = 2131296758;
    public static int tab_dot = 2131296760;
    public static int textViewContent = 2131296781;
    public static int textViewTitle = 2131296782;
    public static int timerTextView = 2131296793;
    public static int tvJenis = 2131296813;
    public static int tvNama = 2131296814;
    public static int tvQ = 2131296815;
    public static int tvSoal = 2131296816;
    public static int tvUser = 2131296817;
    public static int tvUsername = 2131296818;
    public static int viewBg = 2131296825;
    public static int viewPager = 2131296826;

    private id() {}
  }

  public static final class layout {
    public static int activity_bermain = 2131492892;
    public static int activity_daftar = 2131492893;
    public static int activity_detail = 2131492894;
    public static int activity_evaluasi = 2131492895;
    public static int activity_fitlit = 2131492896;
    public static int activity_flash = 2131492897;
    public static int activity_games = 2131492898;
    public static int activity_informasi = 2131492899;
    public static int activity_jenis = 2131492900;
    public static int activity_login = 2131492901;
    public static int activity_lokomotor = 2131492902;
    public static int activity_main = 2131492903;
    public static int activity_narasi = 2131492904;
    public static int activity_profil = 2131492906;
    public static int custom_tab = 2131492908;
    public static int dialog_evaluasi = 2131492924;
    public static int dialog_keamanan = 2131492925;
    public static int item_detail = 2131492928;
    public static int item_gerak = 2131492929;
    public static int item_jenis = 2131492930;
    public static int item_lokomotor = 2131492931;
    public static int item_skeleton = 2131492932;
    public static int item_soal = 2131492933;
    public static int page_tem = 2131492992;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;
    public static int ic_launcher_foreground = 2131689473;
    public static int ic_launcher_round = 2131689474;

    private mipmap() {}
  }

  public static final class navigation {
    public static int nav_graph = 2131755008;

    private navigation() {}
  }

  public static final class string {
    public static int _00_00_00 = 2131886080;
    public static int apakah_permainan_sudah_selesai_dilakukan = 2131886109;
    public static int app_name = 2131886110;
    public static int ayo_pergi_ke_ruangan_yang_lebih_luas_untuk_bermain_game_ini = 2131886112;
    public static int belum_aman = 2131886113;
    public static int belum_punya_akun = 2131886114;
    public static int belum_tersedia = 2131886115;
    public static int cari_tahu_tentang_physical_literacy = 2131886129;
    public static int daftar = 2131886137;
    public static int daftar_disini = 2131886138;
    public static int edit_profil = 2131886143;
    public static int evaluasi_kegiatan = 2131886148;
    public static int evaluasi_tersimpan = 2131886149;
    public static int faq = 2131886153;
    public static int first_fragment_label = 2131886157;
    public static int hai_user = 2131886158;
    public static int jenis_gerak_dasar = 2131886164;
    public static int kata_sandi_minimal_8_karakter = 2131886165;
    public static int katasandi = 2131886166;
    public static int keluar = 2131886167;
    public static int kembali = 2131886168;
    public static int kembali_ke_halaman_utama = 2131886169;
    public static int kembali_ke_instruksi = 2131886170;
    public static int ketikkan_jawaban_disini = 2131886171;
    public static int konfirmasi = 2131886172;
    public static int lorem_ipsum = 2131886173;
    public static int main = 2131886190;
    public static int masuk = 2131886191;
    public static int mulai_bermain = 2131886276;
    public static int nama_lengkap = 2131886277;
    public static int next = 2131886281;
    public static int previous = 2131886298;
    public static int sebelumnya = 2131886305;
    public static int second_fragment_label = 2131886306;
    public static int sedang_bermain = 2131886307;
    public static int selanjutnya = 2131886308;
    public static int simpan_jawaban = 2131886312;
    public static int sudah_pernah_bermain = 2131886314;
    public static int sudah_siap_bergerak_hari_ini = 2131886315;
    public static int tentangKami = 2131886319;
    public static int username = 2131886320;
    public static int ya_sudah_aman = 2131886321;
    public static int ya_sudah_selsai = 2131886322;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_Fitlit = 2131951705;
    public static int CustomDialogTheme = 2131951907;
    public static int Theme_Fitlit = 2131952172;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2132082688;
    public static int data_extraction_rules = 2132082689;

    private xml() {}
  }
}
