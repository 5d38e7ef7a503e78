package com.download.library;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {}

        public static final int download_files_public = 2132017152;
    }

    public static final class string {
        private string() {}

        public static final int download_click_open = 2131820650;

        public static final int download_coming_soon_download = 2131820651;

        public static final int download_current_downloaded_length = 2131820652;

        public static final int download_current_downloading_progress = 2131820653;

        public static final int download_download_fail = 2131820654;

        public static final int download_file_download = 2131820655;

        public static final int download_paused = 2131820656;

        public static final int download_tips = 2131820657;

        public static final int download_trickter = 2131820658;

    }

}
