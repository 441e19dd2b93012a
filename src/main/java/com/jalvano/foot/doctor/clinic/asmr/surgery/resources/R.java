package com.jalvano.foot.doctor.clinic.asmr.surgery.resources;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int ca_mediated_native_view = 0x7f0a002c;
    }

    public static final class id {
        private id() {
        }

        public static final int ad_bottom_view = 0x7f080020;
        public static final int ad_choices_container = 0x7f080022;
        public static final int ad_top_view = 0x7f08002a;
        public static final int native_ad_body = 0x7f0800ae;
        public static final int native_ad_call_to_action = 0x7f0800af;
        public static final int native_ad_frame = 0x7f0800b0;
        public static final int native_ad_icon = 0x7f0800b1;
        public static final int native_ad_media = 0x7f0800b2;
        public static final int native_ad_sponsored_label = 0x7f0800b4;
        public static final int native_ad_sub_title = 0x7f0800b5;
        public static final int native_ad_title = 0x7f0800b6;
    }
}
