// Stand-in for the Huawei scan kit's options (a camera scanner, not to be had here): the code types asked for, as a bit set of HmsScan's *_SCAN_TYPE.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    final int scanTypes;

    private HmsScanAnalyzerOptions(int scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int scanTypes;

        public Creator setHmsScanTypes(int... types) {
            scanTypes = 0;
            for (int type : types) {
                scanTypes |= type;
            }
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
