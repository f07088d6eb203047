/*
 * Getters only, so both values come from parsed data; the calling number is kept as text, not as a
 * number.
 */
package com.code.library.bean.responsebean;

/**
 * An entry of the country choice list (ChoiceCountryAdapter): country name and calling number.
 */
public class CountryRep {
    private String countryName;
    private String countryNum;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryNum() {
        return countryNum;
    }
}
