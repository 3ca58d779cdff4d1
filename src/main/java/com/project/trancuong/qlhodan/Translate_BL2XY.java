/*
 * Converts a latitude and longitude in degrees into plane X and Y coordinates, doing all the work
 * in the constructors and leaving the results in the public X and Y fields. It first turns the
 * position into Earth-centred Cartesian coordinates. It then shifts, rotates and scales them with
 * seven parameters, recovers latitude by fixed-point iteration and longitude by an arctangent, and
 * projects the result with series terms around the central meridian L0. The first constructor
 * fixes every parameter and uses a height of 0; the second takes them all as arguments and repeats
 * the same steps.
 */
package com.project.trancuong.qlhodan;

import android.app.Activity;

public class Translate_BL2XY extends Activity {
    /**
     * B and L start as the input degrees but are overwritten during construction: B ends as the
     * iterated latitude in radians, and L ends as the recomputed longitude in degrees.
     */
    public Double a,b,L0; public Double X,Y;public Double B,L;
    /**
     * x0, y0 and z0 are added as translations; w0, k0 and e0 are rotations in arc-seconds; k
     * scales the rotated vector.
     */
    public Double x0,y0,z0,w0,k0,e0,k;
    /**
     * Assigned only by the second constructor; the first uses a local height instead.
     */
    public Double H;
    /**
     * Selects the scale factor: 3 gives 0.9999 and any other value gives 0.9996.
     */
    public Integer muichieu;

    public Translate_BL2XY(Double latitude, Double longitude) {
        this.B = latitude;
        this.L = longitude;
        this.a = 6378137.0;//bán kính trái đất
        this.b = 6356752.0;//bán kính cực
        this.L0 = 105.0;//Kinh tuyến gốc
        this.x0 = 191.90441429;//Tịnh tiến X
        this.y0 = 39.30318279;//Tịnh tiến Y
        this.z0 = 111.45032835;//Tịnh tiến Z
        this.w0 = 0.00928836;//Xoay
        this.k0 = -0.01975479;//Xoay
        this.e0 = 0.00427372;//Xoay
        this.k = 0.999999747093722;//Tỉ lệ k
        this.muichieu = 3;//múi chiếu 3 độ

        // Squared, e is (a² − b²)/a²; e_ divides by b² instead, so it comes out slightly larger
        // than e.
        Double e = Math.sqrt((Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(a, 2));
        //first eccentricity
        Double e_ = Math.sqrt((Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(b, 2));
        //second eccentricity
        Double H = 0.0;
        //altitude
        Double N = a / Math.sqrt(1 - (Math.pow(e, 2) * Math.pow((Math.sin(B * Math.PI / 180)), 2)));

        // N is the radius used for the point's latitude; X1, Y1 and Z1 are its Cartesian
        // coordinates, with B and L converted from degrees to radians.
        Double X1 = (N + H) * Math.cos(B * Math.PI / 180) * Math.cos(L * Math.PI / 180);
        Double Y1 = (N + H) * Math.cos(B * Math.PI / 180) * Math.sin(L * Math.PI / 180);
        Double Z1 = (N * (1 - Math.pow(e, 2)) + H) * Math.sin(B * Math.PI / 180);

        // 7-parameter datum transformation
        Double X2 = x0 + k * (X1 + e0 / 3600 * Math.PI / 180 * Y1 - k0 / 3600 * Math.PI / 180 * Z1);
        // Each rotation is divided by 3600 and multiplied by π/180 to turn arc-seconds into
        // radians; for example, e0 = 0.00427372 becomes about 2.07e-8 radians.
        Double Y2 = y0 + k * (-e0 / 3600 * Math.PI / 180 * X1 + Y1 + w0 / 3600 * Math.PI / 180 * Z1);

        Double Z2 = z0 + k * (k0 / 3600 * Math.PI / 180 * X1 - w0 / 3600 * Math.PI / 180 * Y1 + Z1);

        Integer n = 0;
        // From here B is in radians, and the loop and the series below all read it that way.
        B = B * Math.PI / 180;
        Double variation = 1.0;
        // Since previous starts at 0, the first variation equals the absolute first latitude
        // estimate.
        Double previous = 0.0;

        // iterate the latitude until it converges
        while (n < 200 && variation > Math.pow(10,-12))
        {
            // Stops once two successive latitudes differ by no more than 1e-12 radians, or after
            // 200 passes; N is recomputed on each pass because it depends on the current B.
            n++;
            N = a / Math.sqrt(1 - (Math.pow(e, 2) * Math.pow((Math.sin(B)), 2)));
            B = Math.atan((Z2 + (Math.pow(e, 2) * N * Math.sin(B))) / Math.sqrt(Math.pow(X2, 2) + Math.pow(Y2, 2)));
            variation = Math.abs(B -previous) ;
            previous = B;
        }


        Double H1 = Z2 / (Math.sin(B * Math.PI / 180)) - N * (1 - Math.pow(e, 2));
        // atan alone returns values between -90° and 90°, so 180 is added: for an input near 105°,
        // X2 is negative and Y2 positive, atan gives about -75°, and the sum is about 105°.
        L = Math.atan(Y2 / X2) * 180 / Math.PI + 180 ;
        // projection to plane coordinates
        Double deltaL = (L - L0) * Math.PI / 180;
        // M0 to M8 and A0 to A8 are coefficients of the meridian arc series; each M is the
        // previous one times e² and a ratio, for example M2 = 1.5·e²·M0.
        Double M0 = a * (1 - Math.pow(e, 2));
        Double M2 = Math.pow(e, 2) * 3 * M0 / 2;
        Double M4 = Math.pow(e, 2) * 5 * M2 / 4;
        Double M6 = Math.pow(e, 2) * 7 * M4 / 6;
        Double M8 = 9 * Math.pow(e, 2) * M6 / 8;

        Double A0 = M0 + (M2 / 2) + (M4 * 3 / 8) + (M6 * 5 / 16) + (M8 * 35 / 128);
        Double A2 = (M2 / 2) + (M4 / 2) + (M6 * 15 / 32) + (M8 * 7 / 16);
        Double A4 = (M4 / 8) + (M6 * 3 / 16) + (M8 * 7 / 32);
        Double A6 = (M6 / 32) + (M8 / 16);
        Double A8 = (M8 / 128);

        // S is the arc length along the meridian from the equator to latitude B, with B in
        // radians.
        Double S= A0*B - (A2 /2)*Math.sin(2*B) + (A4/4)*Math.sin(4*B) - (A6/6)*Math.sin(6*B) + (A8/8)*Math.sin(8*B);

        Double N_prim = a/Math.sqrt(1 - Math.pow(e, 2)*Math.pow(Math.sin(B), 2)) ;
        // tan_B_prim holds e_ times cos B, and it appears squared and to the fourth power in a4
        // and b3.
        Double tan_B_prim = Math.cos(B)*e_;
        Double a2 = 0.5*N_prim*Math.sin(B)*Math.cos(B);
        Double a4 = 5 - Math.pow(Math.tan(B),2) + 9*Math.pow(tan_B_prim,2) + 4*Math.pow(tan_B_prim,4);
        a4 = 1.0 / 24 * N_prim * Math.sin(B) * Math.pow(Math.cos(B),3) * a4;
        Double b1 = N_prim*Math.cos(B);
        Double b3 = 1.0 / 6 * N_prim * Math.pow(Math.cos(B),3)*(1 - Math.pow(Math.tan(B),2) + Math.pow(tan_B_prim,2));

        // northing adds to S the terms in deltaL² and deltaL⁴; r is the easting, built from terms
        // in deltaL and deltaL³ plus 500000. With L0 = 105 and L = 105.5, deltaL is about 0.008727
        // radians.
        Double northing = S + a2*(Math.pow(deltaL,2)) + a4*(Math.pow(deltaL,4));
        Double r = b1*deltaL + 500000 +b3*Math.pow(deltaL,3);
        // scale factor of the zone
        Double scale;
        if(muichieu == 3){
            scale = 0.9999;
        }
        else {
            scale = 0.9996;
        }
        X = scale * northing;
        // Only the distance from 500000 is scaled. For example, northing 2300000 gives X =
        // 2299770, and r = 501000 gives Y = 0.9999·1000 + 500000 = 500999.9.
        Y = scale * (r - 500000) + 500000;
    }


    /**
     * Every argument must be non-null, because each one is unboxed in the arithmetic or in the
     * muichieu comparison, and a null there throws NullPointerException.
     */
    public Translate_BL2XY (Double latitude,Double longitude,Double H,Double a,Double b,Double L0,Double x0,Double y0,Double z0,Double w0,Double k0,Double e0,Double k,Integer muichieu ) {
        this.B = latitude;
        this.L = longitude;
        this.H = H;
        this.a = a;
        this.b = b;
        this.L0 = L0;
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.w0 = w0;
        this.k0 = k0;
        this.e0 = e0;
        this.k = k;
        this.muichieu = muichieu;

        Double e = Math.sqrt((Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(a, 2));
        //first eccentricity
        Double e_ = Math.sqrt((Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(b, 2));
        //second eccentricity

        Double N = a / Math.sqrt(1 - (Math.pow(e, 2) * Math.pow((Math.sin(B * Math.PI / 180)), 2)));

        Double X1 = (N + H) * Math.cos(B * Math.PI / 180) * Math.cos(L * Math.PI / 180);
        Double Y1 = (N + H) * Math.cos(B * Math.PI / 180) * Math.sin(L * Math.PI / 180);
        Double Z1 = (N * (1 - Math.pow(e, 2)) + H) * Math.sin(B * Math.PI / 180);

        // 7-parameter datum transformation
        Double X2 = x0 + k * (X1 + e0 / 3600 * Math.PI / 180 * Y1 - k0 / 3600 * Math.PI / 180 * Z1);
        Double Y2 = y0 + k * (-e0 / 3600 * Math.PI / 180 * X1 + Y1 + w0 / 3600 * Math.PI / 180 * Z1);

        Double Z2 = z0 + k * (k0 / 3600 * Math.PI / 180 * X1 - w0 / 3600 * Math.PI / 180 * Y1 + Z1);

        Integer n = 0;
        B = B * Math.PI / 180;
        Double variation = 1.0;
        Double previous = 0.0;

        // iterate the latitude until it converges
        while (n < 200 && variation > Math.pow(10,-12))
        {
            n++;
            N = a / Math.sqrt(1 - (Math.pow(e, 2) * Math.pow((Math.sin(B)), 2)));
            B = Math.atan((Z2 + (Math.pow(e, 2) * N * Math.sin(B))) / Math.sqrt(Math.pow(X2, 2) + Math.pow(Y2, 2)));
            variation = Math.abs(B -previous) ;
            previous = B;
        }


        Double H1 = Z2 / (Math.sin(B * Math.PI / 180)) - N * (1 - Math.pow(e, 2));
        // Same longitude recovery as in the first constructor, with the 180 written first.
        L = 180 + Math.atan(Y2 / X2) * 180 / Math.PI ;
        // projection to plane coordinates
        Double deltaL = (L - L0) * Math.PI / 180;
        Double M0 = a * (1 - Math.pow(e, 2));
        Double M2 = Math.pow(e, 2) * 3 * M0 / 2;
        Double M4 = Math.pow(e, 2) * 5 * M2 / 4;
        Double M6 = Math.pow(e, 2) * 7 * M4 / 6;
        Double M8 = Math.pow(e, 2) * 9 * M6 / 8;

        Double A0 = M0 + (M2 / 2) + (M4 * 3 / 8) + (M6 * 5 / 16) + (M8 * 35 / 128);
        Double A2 = (M2 / 2) + (M4 / 2) + (M6 * 15 / 32) + (M8 * 7 / 16);
        Double A4 = (M4 / 8) + (M6 * 3 / 16) + (M8 * 7 / 32);
        Double A6 = (M6 / 32) + (M8 / 16);
        Double A8 = (M8 / 128);

        Double S= A0*B - (A2 /2)*Math.sin(2*B) + (A4/4)*Math.sin(4*B) - (A6/6)*Math.sin(6*B) + (A8/8)*Math.sin(8*B);

        Double N_prim = a/Math.sqrt(1 - Math.pow(e, 2)*Math.pow(Math.sin(B), 2)) ;
        Double tan_B_prim = Math.cos(B)*e_;
        Double a2 = 0.5*N_prim*Math.sin(B)*Math.cos(B);
        Double a4 = 5 - Math.pow(Math.tan(B),2) + 9*Math.pow(tan_B_prim,2) + 4*Math.pow(tan_B_prim,4);
        a4 = 1.0 / 24 * N_prim * Math.sin(B) * Math.pow(Math.cos(B),3) * a4;
        Double b1 = N_prim*Math.cos(B);
        Double b3 = 1.0 / 6 * N_prim * Math.pow(Math.cos(B),3)*(1 - Math.pow(Math.tan(B),2) + Math.pow(tan_B_prim,2));

        Double northing = S + a2*(Math.pow(deltaL,2)) + a4*(Math.pow(deltaL,4));
        Double r = b1*deltaL + 500000 +b3*Math.pow(deltaL,3);
        // scale factor of the zone
        Double scale;
        // this.muichieu is unboxed for the comparison with 3; only exactly 3 selects 0.9999.
        if(this.muichieu == 3){
            scale = 0.9999;
        }
        else {
            scale = 0.9996;
        }
        X = scale * northing;
        Y = scale * (r - 500000) + 500000;

    }
}
