/*
 * Holds total, vacant, percent, id and description values for one sector as strings. Percent is
 * stored as given and is not computed from Total and Vacant, so keeping them consistent is up to
 * whoever fills the object. No numeric parsing happens.
 */
package com.jalsaro.taekwondo.parsingClasses;

public class SectorBuy {

    private String Total;
    private String Vacant;
    private String Percent;
    private String Id;
    private String Description;

    public SectorBuy(){}

    public SectorBuy(String total, String vacant, String percent, String id, String description){
        Total = total;
        Vacant = vacant;
        Percent = percent;
        Id = id;
        Description = description;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getVacant() {
        return Vacant;
    }

    public void setVacant(String vacant) {
        Vacant = vacant;
    }

    public String getPercent() {
        return Percent;
    }

    public void setPercent(String percent) {
        Percent = percent;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
