/*
 * Maps a carrier type code to a two-letter string: 1, 2 and 3 give CM, CU and CT, and any other
 * value gives XX.
 */
package app.net.carrier;

/**
 * 运营商
 */
public class CarrierNames {

    public static String getCarrierName(int carrierType) {
        String carrier = "";
        switch (carrierType) {
            case 1:
                carrier = "CM";
                break;
            case 2:
                carrier = "CU";
                break;
            case 3:
                carrier = "CT";
                break;
            default:
                carrier = "XX";
        }
        return carrier;
    }
}
