package com.artifex.mupdfdemo;

public final class R {
    public static final class animator {
        public static final int info=2131099648;
    }
    public static final class color {
        public static final int busy_indicator=2131558416;
        public static final int button_normal=2131558419;
        public static final int button_pressed=2131558420;
        public static final int canvas=2131558421;
        public static final int page_indicator=2131558463;
        public static final int seek_progress=2131558478;
        public static final int seek_thumb=2131558479;
        public static final int text_border_focused=2131558484;
        public static final int text_border_normal=2131558485;
        public static final int text_border_pressed=2131558486;
        public static final int text_normal=2131558487;
        public static final int text_pressed=2131558488;
        public static final int toolbar=2131558489;
    }
    public static final class drawable {
        public static final int busy=2130837587;
        public static final int button=2130837588;
        public static final int darkdenim3=2130837589;
        public static final int ic_annot=2130837594;
        public static final int ic_annotation=2130837595;
        public static final int ic_arrow_left=2130837596;
        public static final int ic_arrow_right=2130837597;
        public static final int ic_arrow_up=2130837598;
        public static final int ic_cancel=2130837599;
        public static final int ic_check=2130837600;
        public static final int ic_clipboard=2130837601;
        public static final int ic_dir=2130837602;
        public static final int ic_doc=2130837603;
        public static final int ic_highlight=2130837607;
        public static final int ic_link=2130837609;
        public static final int ic_list=2130837610;
        public static final int ic_magnifying_glass=2130837612;
        public static final int ic_more=2130837620;
        public static final int ic_pen=2130837621;
        public static final int ic_print=2130837623;
        public static final int ic_proof=2130837624;
        public static final int ic_reflow=2130837625;
        public static final int ic_select=2130837626;
        public static final int ic_sep=2130837627;
        public static final int ic_share=2130837628;
        public static final int ic_strike=2130837629;
        public static final int ic_trash=2130837631;
        public static final int ic_underline=2130837632;
        public static final int ic_updir=2130837633;
        public static final int icon=2130837634;
        public static final int page_num=2130837639;
        public static final int search=2130837641;
        public static final int seek_progress=2130837642;
        public static final int seek_thumb=2130837643;
        public static final int tiled_background=2130837647;
    }
    public static final class id {
        public static final int acceptButton=2131624113;
        public static final int annotType=2131624112;
        public static final int cancelAcceptButton=2131624111;
        public static final int cancelAnnotButton=2131624095;
        public static final int cancelDeleteButton=2131624101;
        public static final int cancelMoreButton=2131624105;
        public static final int cancelSearch=2131624090;
        public static final int copyTextButton=2131624108;
        public static final int deleteButton=2131624103;
        public static final int deleteLabel=2131624102;
        public static final int docNameText=2131624082;
        public static final int editAnnotButton=2131624109;
        public static final int highlightButton=2131624096;
        public static final int icon=2131624038;
        public static final int info=2131624117;
        public static final int inkButton=2131624099;
        public static final int linkButton=2131624083;
        public static final int lowerButtons=2131624114;
        public static final int moreButton=2131624088;
        public static final int name=2131624153;
        public static final int outlineButton=2131624086;
        public static final int page=2131624152;
        public static final int pageNumber=2131624116;
        public static final int pageSlider=2131624115;
        public static final int printButton=2131624107;
        public static final int proofButton=2131624106;
        public static final int reflowButton=2131624085;
        public static final int searchBack=2131624092;
        public static final int searchButton=2131624087;
        public static final int searchForward=2131624093;
        public static final int searchText=2131624091;
        public static final int sepsButton=2131624084;
        public static final int strikeOutButton=2131624098;
        public static final int switcher=2131624080;
        public static final int title=2131624039;
        public static final int topBar0Main=2131624081;
        public static final int topBar1Search=2131624089;
        public static final int topBar2Annot=2131624094;
        public static final int topBar3Delete=2131624100;
        public static final int topBar4More=2131624104;
        public static final int topBar5Accept=2131624110;
        public static final int underlineButton=2131624097;
        public static final int webview=2131624154;
    }
    public static final class layout {
        public static final int main=2130968633;
        public static final int outline_entry=2130968643;
        public static final int picker_entry=2130968644;
        public static final int print_dialog=2130968645;
        public static final int textentry=2130968656;
        public static final int buttons=2130968611;
    }
    public static final class string {
        public static final int accept=2131230753;
        public static final int app_name=2131230755;
        public static final int cancel=2131230760;
        public static final int cannot_open_buffer=2131230761;
        public static final int cannot_open_document=2131230762;
        public static final int cannot_open_document_Reason=2131230763;
        public static final int cannot_open_file_Path=2131230764;
        public static final int choose_value=2131230766;
        public static final int copied_to_clipboard=2131230767;
        public static final int copy_text=2131230769;
        public static final int copy_text_to_the_clipboard=2131230770;
        public static final int dismiss=2131230772;
        public static final int document_has_changes_save_them_=2131230773;
        public static final int draw_annotation=2131230774;
        public static final int edit_annotations=2131230775;
        public static final int enter_password=2131230776;
        public static final int entering_reflow_mode=2131230777;
        public static final int fill_out_text_field=2131230778;
        public static final int format_currently_not_supported=2131230779;
        public static final int highlight=2131230780;
        public static final int ink=2131230781;
        public static final int leaving_reflow_mode=2131230782;
        public static final int no=2131230786;
        public static final int no_further_occurrences_found=2131230787;
        public static final int no_media_hint=2131230788;
        public static final int no_media_warning=2131230789;
        public static final int no_text_selected=2131230790;
        public static final int not_supported=2131230791;
        public static final int nothing_to_save=2131230792;
        public static final int okay=2131230793;
        public static final int outline_title=2131230794;
        public static final int parent_directory=2131230795;
        public static final int picker_title_App_Ver_Dir=2131230796;
        public static final int print=2131230797;
        public static final int print_failed=2131230798;
        public static final int proof=2131230799;
        public static final int save=2131230800;
        public static final int search=2131230801;
        public static final int search_backwards=2131230802;
        public static final int search_document=2131230803;
        public static final int search_forwards=2131230804;
        public static final int searching_=2131230805;
        public static final int select=2131230806;
        public static final int select_text=2131230807;
        public static final int separation=2131230808;
        public static final int strike_out=2131230810;
        public static final int text_not_found=2131230811;
        public static final int toggle_links=2131230812;
        public static final int toggle_reflow_mode=2131230813;
        public static final int underline=2131230814;
        public static final int version=2131230815;
        public static final int yes=2131230816;
        public static final int copy=2131230768;
        public static final int delete=2131230771;
        public static final int more=2131230783;
    }
    public static final class style {
        public static final int AppBaseTheme=2131361939;
    }
}
