/*
 * Holds one record for the list as ten string fields. The fields are filled either by the full
 * constructor or one at a time through setters, and the list adapter reads them through the
 * getters. Every value, including the date and both coordinates, is kept as text, so callers must
 * parse them.
 */
package com.project.trancuong.qlhodan;

public class hodan_info {

    String TEN_HO;
    /**
     * Date text. The adapter parses it as yyyy-MM-dd and shows it as dd/MM/yyyy, or shows it
     * unchanged if parsing fails.
     */
    String NGAY_BB;
    String BB_LINK;
    String QDDINHCHI_LINK;
    String QDXUPHAT_LINK;
    String QDCUONGCHE_LINK;
    /**
     * The coordinates are strings, so a caller must parse them before any numeric use.
     */
    String TOADO_X;
    String TOADO_Y;
    String ID_KHUCUM;
    String ID;



    /**
     * Leaves every field null. The adapter's indexOf and date parsing on such values throw
     * NullPointerException.
     */
    public hodan_info(){

    }
    /**
     * Arguments are taken in field order, and all are strings, so swapping two of them still
     * compiles but stores values in the wrong fields.
     */
    public hodan_info(String TEN_HO, String NGAY_BB, String BB_LINK, String QDDINHCHI_LINK, String QDXUPHAT_LINK, String QDCUONGCHE_LINK, String TOADO_X, String TOADO_Y, String ID_KHUCUM, String ID){
        this.TEN_HO = TEN_HO;
        this.NGAY_BB = NGAY_BB;
        this.BB_LINK = BB_LINK;
        this.QDDINHCHI_LINK = QDDINHCHI_LINK;
        this.QDXUPHAT_LINK = QDXUPHAT_LINK;
        this.QDCUONGCHE_LINK = QDCUONGCHE_LINK;
        this.TOADO_X = TOADO_X;
        this.TOADO_Y = TOADO_Y;
        this.ID_KHUCUM = ID_KHUCUM;
        this.ID = ID;

    }

    public String getTEN_HO() {
        return TEN_HO;
    }

    public void setTEN_HO(String TEN_HO) {
        this.TEN_HO = TEN_HO;
    }

    public String getNGAY_BB() {
        return NGAY_BB;
    }

    public void setNGAY_BB(String NGAY_BB) {
        this.NGAY_BB = NGAY_BB;
    }

    public String getBB_LINK() {
        return BB_LINK;
    }

    public void setBB_LINK(String BB_LINK) {
        this.BB_LINK = BB_LINK;
    }

    public String getQDDINHCHI_LINK() {
        return QDDINHCHI_LINK;
    }

    public void setQDDINHCHI_LINK(String QDDINHCHI_LINK) {
        this.QDDINHCHI_LINK = QDDINHCHI_LINK;
    }

    public String getQDXUPHAT_LINK() {
        return QDXUPHAT_LINK;
    }

    public void setQDXUPHAT_LINK(String QDXUPHAT_LINK) {
        this.QDXUPHAT_LINK = QDXUPHAT_LINK;
    }

    public String getQDCUONGCHE_LINK() {
        return QDCUONGCHE_LINK;
    }

    public void setQDCUONGCHE_LINK(String QDCUONGCHE_LINK) {
        this.QDCUONGCHE_LINK = QDCUONGCHE_LINK;
    }

    public String getTOADO_X() {
        return TOADO_X;
    }

    public void setTOADO_X(String TOADO_X) {
        this.TOADO_X = TOADO_X;
    }

    public String getTOADO_Y() {
        return TOADO_Y;
    }

    public void setTOADO_Y(String TOADO_Y) {
        this.TOADO_Y = TOADO_Y;
    }

    public String getID_KHUCUM() {
        return ID_KHUCUM;
    }

    public void setID_KHUCUM(String ID_KHUCUM) {
        this.ID_KHUCUM = ID_KHUCUM;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
