/*
 * Mutable record of a company's name and address, plus an area value, five check strings, five
 * latitude/longitude pairs and two booleans, each set and read on its own through accessors.
 * Coordinates are stored as strings, so any numeric use needs parsing by the caller. Accessors for
 * the coordinate, check and area fields use lowercase names such as getlatitude2, so bean
 * introspection sees properties like latitude2 rather than the capitalised field names.
 */
package com.Selvedex.attendance.data;

public class CompanyPojo {
 /**
  * The first latitude/longitude pair has no number suffix, and the following pairs are numbered 2
  * to 5.
  */
 private String  Areadata,Chk1,Chk2,Chk3,Chk4,Chk5,
         Latitude,Longitude,Latitude2,Longitude2,Latitude3,Longitude3,
         Latitude4,Longitude4,Latitude5,Longitude5,CompanyName,Address;
 /**
  * Both flags start false, since Java initialises boolean fields that way. They are separate
  * fields, so nothing keeps them opposite: both can be true, or both false, at the same time.
  */
 private boolean selected,notselected;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public void setchk5(String chk5){Chk5=chk5;}
    public String getchk5(){return Chk5;}

    public void setchk4(String chk4){Chk4=chk4;}
    public String getchk4(){return Chk4;}

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    /**
     * isnotSelected reads notselected, which only setnotSelected changes; setSelected never
     * touches it.
     */
    public boolean isnotSelected() {
        return notselected;
    }

    public void setnotSelected(boolean notselected) {
        this.notselected = notselected;
    }

    public void setchk3(String chk3){Chk3=chk3;}
    public String getchk3(){return Chk3;}

    public void setchk2(String chk2){Chk2=chk2;}
    public String getchk2(){return Chk2;}

    public void setchk1(String chk1){Chk1=chk1;}
    public String getchk1(){return Chk1;}

    public void setareadata(String areadata){Areadata=areadata;}
    public String getareadata(){return Areadata;}

    public void setlongitude5(String longitude5){Longitude5=longitude5;}
    public String getlongitude5(){return Longitude5;}

    public void setlatitude5(String latitude5){Latitude5=latitude5;}
    public String getlatitude5(){return Latitude5;}

    public void setlongitude4(String longitude4){Longitude4=longitude4;}
    public String getlongitude4(){return Longitude4;}

    public void setlatitude4(String latitude4){Latitude4=latitude4;}
    public String getlatitude4(){return Latitude4;}

    public void setlongitude3(String longitude3){Longitude3=longitude3;}
    public String getlongitude3(){return Longitude3;}

    public void setlatitude3(String latitude3){Latitude3=latitude3;}
    public String getlatitude3(){return Latitude3;}

    public void setlongitude2(String longitude2){Longitude2=longitude2;}
    public String getlongitude2(){return Longitude2;}

    public void setlatitude2(String latitude2){Latitude2=latitude2;}
    public String getlatitude2(){return Latitude2;}

    public void setlongitude(String longitude){ Longitude=longitude;}
    public String getlongitude(){return Longitude;}

    public void setlatitude(String latitude){Latitude=latitude;}
    public String getlatitude(){return Latitude;}
}
