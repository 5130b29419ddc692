package com.mm.UIControl;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static final int win_component_icon = 0x7f070123;
    }

    public static final class layout {
        private layout() {}
        public static final int main = 0x7f0b00cf;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f0e0040;
        public static final int hello   = 0x7f0e005c;
    }
}
