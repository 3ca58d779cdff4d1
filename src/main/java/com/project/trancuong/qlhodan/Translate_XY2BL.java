/*
 * Turns a planar X/Y pair into latitude and longitude in degrees. All the work happens inside each
 * constructor, and the result is left in the public fields La and Lo, with caodo set to 0. Both
 * constructors run the same pipeline. An inverse transverse-projection series first gives latitude
 * and longitude on the input ellipsoid. These become Earth-centred Cartesian coordinates, which a
 * seven-parameter shift, rotation and scale then moves. A fixed-point iteration finally recovers
 * the latitude from the moved point. The two-argument constructor uses built-in parameters, while
 * the long constructor takes them as arguments and also stores them in the fields.
 */
package com.project.trancuong.qlhodan;

/**
 * Converts Gauss-Kruger projected X/Y coordinates to latitude/longitude.
 */

public class Translate_XY2BL {

    /**
     * X keeps the input unchanged, while Y keeps the input minus 500000, so 600000 is stored as
     * 100000. La and Lo receive the result in degrees, and both constructors set caodo to 0.0.
     */
    public Double X, Y, La, Lo, caodo;

    /**
     * Only the long constructor fills these fields. There, k holds the passed scale used in the
     * seven-parameter step, not the projection scale factor, which is a local variable of the same
     * name.
     */
    public Double a, b, L0, x0, y0, z0, w0, k0, e0, k;
    /**
     * Selects the projection scale factor: 3 gives 0.9999 and any other value gives 0.9996.
     */
    public Integer muichieu;

    /**
     * The 500000 is subtracted before anything else, so every series term below works on the
     * offset value; a null argument fails on unboxing in this subtraction.
     */
    public Translate_XY2BL(Double X, Double Y) {

       this.X = X;
       this.Y = Y - 500000;


        ////load default para 1st
        Double semiMajorAxis = 6378137.000;
        // These values live in locals that shadow the fields, so after this constructor a, b, L0,
        // x0 through e0, k and muichieu remain null.
        Double semiMinorAxis = 6356752.000;
        Double L0 = 105.000000000;
        Double x0 = -191.90441429;
        Double y0 = -39.30318279;
        Double z0 = -111.45032835;
        Double w0 = -0.00928836;
        Double k0 = 0.01975479;
        Double e0 = -0.00427372;
        Double scale = 1.000000252906278;
        // With muichieu at 3, the branch below picks 0.9999.
        Integer muichieu = 3;


        //compute main parameters of coordinate systems
        Double e = Math.sqrt((Math.pow(semiMajorAxis, 2) - Math.pow(semiMinorAxis, 2)) / Math.pow(semiMajorAxis, 2));
        // e, computed just above, is the first eccentricity from the two axes, e² = (a² − b²)/a².
        // The k declared here is the projection scale factor and is distinct from scale.
        Double k;
        if (muichieu == 3) {
            k = 0.9999d;
        } else k = 0.9996d;


        //Compute parameters for meridian length
        Double l2x = 0.75 * Math.pow(e, 2);
        // The l*x terms form an even power series in e; added to 1 they give A0, the factor that
        // turns the X distance into a first latitude estimate.
        Double l4x = 0.703125 * Math.pow(e, 4);
        Double l6x = 0.68359375 * Math.pow(e, 6);
        Double l8x = 0.67291259765625 * Math.pow(e, 8);


        Double L = l2x + l4x + l6x + l8x;

        // A2 to A8 are the coefficients of the sin(2Bf) correction that refines the first latitude
        // estimate.
        Double l2 = L / 2;
        Double l4 = (0.984375 * Math.pow(e, 4) + 2.1640625 * Math.pow(e, 6) + 3.55792236328125 * Math.pow(e, 8)) * (1 / (-3.0));
        Double l6 = (1.1796875 * Math.pow(e, 6) + 3.55792236328125 * Math.pow(e, 8)) * (1 / 3.0);
        Double l8 = (1.60693359375 * Math.pow(e, 8)) * (-1 / 3.0);

        Double A0 = 1 + l2x + l4x + l6x + l8x;
        Double A2 = l2;
        Double A4 = l4;
        Double A6 = l6;
        Double A8 = l8;


        // Bf divides X by k·a·A0·(1 − e²), giving a first latitude in radians. The next step adds
        // a sine series to reach Blat, and every later term is evaluated at Blat.
        Double Bf = X / (k * semiMajorAxis * A0 * (1 - Math.pow(e, 2)));
        Double Blat = Bf + Math.sin(2 * Bf) * ((A2) + (A4) * Math.pow(Math.sin(Bf), 2) + (A6) * Math.pow(Math.sin(Bf), 4) + (A8) * Math.pow(Math.sin(Bf), 6));
        Double t1 = Math.tan(Blat);

        // n1 and p1 are the prime-vertical and meridian radii of curvature at Blat, and e1 is
        // their ratio, which appears in the higher-order terms.
        Double n1 = semiMajorAxis / Math.sqrt(1 - Math.pow(e, 2) * Math.pow(Math.sin(Blat), 2));
        Double p1 = (1 - Math.pow(e, 2)) * n1 / (1 - Math.pow(e, 2) * Math.pow(Math.sin(Blat), 2));
        Double e1 = n1 / p1;

        // p2a and p2b are the coefficients of Y² and Y⁴ in the latitude series, so the latitude
        // equals Blat exactly when Y is 0.
        Double p2a = t1 / (2 * Math.pow(k, 2) * p1 * n1);
        Double p2b = (t1 / (k * p1)) *
                (1 / (24 * Math.pow(k, 3) * Math.pow(n1, 3))) *
                (-4 * Math.pow(e1, 2) + 9 * e1 * (1 - Math.pow(t1, 2)) + 12 * Math.pow(t1, 2));


        Double lat = Blat - p2a * Math.pow(this.Y, 2) + p2b * Math.pow(this.Y, 4);


        // p2c and p2d are the first- and third-order terms in Y of the longitude difference in
        // radians. With Y = 0, lon is 0 and the longitude equals L0.
        Double p2c = 1 / Math.cos(Blat) * ((this.Y / k) / n1);
        Double p2d = 1 / Math.cos(Blat) * (Math.pow(this.Y, 3) / 6 / Math.pow(k, 3) / Math.pow(n1, 3)) * (e1
                + 2 * Math.pow(t1, 2));

        Double lon = p2c - p2d;


        Double latitude = lat * 180 / Math.PI;  //radian --> degree

        Double longitude = lon / Math.PI * 180 + L0;


        // Nmd is a height added to the radii; at 0, the point lies on the ellipsoid surface.
        Double Nmd = 0.0;


        // NmT is the prime-vertical radius at the new latitude, and the three lines below give the
        // Earth-centred Cartesian coordinates of that point.
        Double NmT = semiMajorAxis / Math.sqrt(1 - Math.pow(e, 2) * Math.pow((Math.sin((latitude * Math.PI / 180))), 2));
        Double Xwgs = (NmT + Nmd) * Math.cos(latitude * Math.PI / 180) * Math.cos(longitude * Math.PI / 180);
        Double Ywgs = (NmT + Nmd) * Math.cos(latitude * Math.PI / 180) * Math.sin(longitude * Math.PI / 180);
        Double Zwgs = ((NmT * (1 - Math.pow(e, 2))) + Nmd) * Math.sin(latitude * Math.PI / 180);


        // In the seven-parameter step, x0, y0 and z0 are added as shifts. e0, k0 and w0 are
        // divided by 3600 and multiplied by π/180, turning arc-seconds into radians, and scale
        // multiplies the rotated vector.
        Double X84 = x0 + scale * (Xwgs + (e0 / 3600 * Math.PI / 180) * Ywgs - (k0 / 3600 * Math.PI / 180) * Zwgs);
        Double Y84 = y0 + scale * (-(e0 / 3600 * Math.PI / 180) * Xwgs + Ywgs + (w0 / 3600 * Math.PI / 180) * Zwgs);
        Double Z84 = z0 + scale * ((k0 / 3600 * Math.PI / 180) * Xwgs - (w0 / 3600 * Math.PI / 180) * Ywgs + Zwgs);


        // newP is the distance from the polar axis and serves as the denominator of the latitude
        // iteration.
        Double newP = Math.sqrt(Math.pow(X84, 2) + Math.pow(Y84, 2));


        //iterate latitude from the geocentric coordinates
        Double tW = 0.0;
        Double tB = 0.0;
        // err starts at 1.0, so the loop runs at least once.
        Double err = 1.0;

        Integer count = 0;
        // Fixed-point iteration on latitude, starting at 0. It stops after 200 passes or when a
        // step is at most 1e-12 rad.
        while (count < 200 && err > Math.pow(10, -12)) {
            count = count + 1;
            Double previous = tB;
            // NB is the prime-vertical radius at the previous estimate tW, and the atan of (Z84 +
            // NB·e²·sin tW)/newP gives the next estimate.
            Double NB = semiMajorAxis / Math.sqrt(1 - Math.pow(e, 2) * Math.pow(Math.sin(tW), 2));
            tB = Math.atan((Z84 + (NB * Math.pow(e, 2) * Math.sin(tW))) / newP);
            err = Math.abs(tB - previous);
            tW = tB;
        }

        Double nlat = tW * (180 / Math.PI);   //radian --> degree
        // Math.atan returns between −90 and 90 degrees, so nlon always lies between 90 and 270.
        Double nlon = 180 + Math.atan(Y84 / X84) * (180 / Math.PI);  //radian --> degree


        this.La = nlat;
        this.Lo = nlon;
        this.caodo = 0.0;

    }

    /**
     * Runs the same pipeline as the two-argument constructor, but every parameter comes from the
     * arguments and is kept in the fields.
     */
    public Translate_XY2BL(Double X, Double Y, Double semiMajorAxis, Double semiMinorAxis,
                           Double L0, Double x0, Double y0, Double z0, Double w0,
                           Double k0, Double e0, Double scale, Integer muichieu) {

        this.X = X;
        this.Y = Y - 500000;
        this.a = semiMajorAxis;
        this.b = semiMinorAxis;
        this.L0 = L0;
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.w0 = w0;
        this.k0 = k0;
        this.e0 = e0;
        this.k = scale;
        this.muichieu = muichieu;


        //compute main parameters of coordinate systems
        Double e = Math.sqrt((Math.pow(this.a, 2) - Math.pow(this.b, 2)) / Math.pow(this.a, 2));
        Double k;
        // Comparing the Integer with 3 unboxes it, so a null muichieu throws NullPointerException
        // here.
        if (this.muichieu == 3) {
            k = 0.9999d;
        } else k = 0.9996d;


        //Compute parameters for meridian length
        Double l2x = 0.75 * Math.pow(e, 2);
        Double l4x = 0.703125 * Math.pow(e, 4);
        Double l6x = 0.68359375 * Math.pow(e, 6);
        Double l8x = 0.67291259765625 * Math.pow(e, 8);

        Double L = l2x + l4x + l6x + l8x;

        Double l2 = L / 2;
        Double l4 = (0.984375 * Math.pow(e, 4) + 2.1640625 * Math.pow(e, 6) + 3.55792236328125 * Math.pow(e, 8)) * (1 / (-3.0));
        Double l6 = (1.1796875 * Math.pow(e, 6) + 3.55792236328125 * Math.pow(e, 8)) * (1 / 3.0);
        Double l8 = (1.60693359375 * Math.pow(e, 8)) * (-1 / 3.0);

        Double A0 = 1 + l2x + l4x + l6x + l8x;
        Double A2 = l2;
        Double A4 = l4;
        Double A6 = l6;
        Double A8 = l8;


        Double Bf = this.X / (k * this.a * A0 * (1 - Math.pow(e, 2)));

        Double Blat = Bf + Math.sin(2 * Bf) * ((A2) + (A4) * Math.pow(Math.sin(Bf), 2) + (A6) * Math.pow(Math.sin(Bf), 4) + (A8) * Math.pow(Math.sin(Bf), 6));
        Double t1 = Math.tan(Blat);

        Double n1 = this.a / Math.sqrt(1 - Math.pow(e, 2) * Math.pow(Math.sin(Blat), 2));
        Double p1 = (1 - Math.pow(e, 2)) * n1 / (1 - Math.pow(e, 2) * Math.pow(Math.sin(Blat), 2));
        Double e1 = n1 / p1;

        Double p2a = t1 / (2 * Math.pow(k, 2) * p1 * n1);
        Double p2b = (t1 / (k * p1)) *
                (1 / (24 * Math.pow(k, 3) * Math.pow(n1, 3))) *
                (-4 * Math.pow(e1, 2) + 9 * e1 * (1 - Math.pow(t1, 2)) + 12 * Math.pow(t1, 2));

        Double lat = Blat - p2a * Math.pow(this.Y, 2) + p2b * Math.pow(this.Y, 4);

        Double p2c = 1 / Math.cos(Blat) * ((this.Y / k) / n1);
        Double p2d = 1 / Math.cos(Blat) * (Math.pow(this.Y, 3) / 6 / Math.pow(k, 3) / Math.pow(n1, 3)) * (e1
                + 2 * Math.pow(t1, 2));

        Double lon = p2c - p2d;

        Double latitude = lat * 180 / Math.PI;  //radian --> degree
        Double longitude = lon / Math.PI * 180 + this.L0;


        Double Nmd = 0.0;
        Double NmT = this.a / Math.sqrt(1 - Math.pow(e, 2) * Math.pow((Math.sin((latitude * Math.PI / 180))), 2));

        Double Xwgs = (NmT + Nmd) * Math.cos(latitude * Math.PI / 180) * Math.cos(longitude * Math.PI / 180);
        Double Ywgs = (NmT + Nmd) * Math.cos(latitude * Math.PI / 180) * Math.sin(longitude * Math.PI / 180);
        Double Zwgs = ((NmT * (1 - Math.pow(e, 2))) + Nmd) * Math.sin(latitude * Math.PI / 180);


        // this.k here is the passed scale, because the local k shadows it only where k is written
        // without this.
        Double X84 = this.x0 + this.k * (Xwgs + (this.e0 / 3600 * Math.PI / 180) * Ywgs - (this.k0 / 3600 * Math.PI / 180) * Zwgs);
        Double Y84 = this.y0 + this.k * (-(this.e0 / 3600 * Math.PI / 180) * Xwgs + Ywgs + (this.w0 / 3600 * Math.PI / 180) * Zwgs);
        Double Z84 = this.z0 + this.k * ((this.k0 / 3600 * Math.PI / 180) * Xwgs - (this.w0 / 3600 * Math.PI / 180) * Ywgs + Zwgs);

        Double newP = Math.sqrt(Math.pow(X84, 2) + Math.pow(Y84, 2));

        //iterate latitude from the geocentric coordinates
        Double tW = 0.0;
        Double tB = 0.0;
        Double err = 1.0;

        Integer count = 0;
        // The stopping rule is the same as in the two-argument constructor: 200 passes, or a step
        // of at most 1e-12 rad.
        while (count < 200 && err > Math.pow(10, -12)) {
            count = count + 1;
            Double previous = tB;
            Double NB = this.a / Math.sqrt(1 - Math.pow(e, 2) * Math.pow(Math.sin(tW), 2));
            tB = Math.atan((Z84 + (NB * Math.pow(e, 2) * Math.sin(tW))) / newP);
            err = Math.abs(tB - previous);
            tW = tB;
        }


        Double nlat = tW * (180 / Math.PI); //degree   La
        Double nlon = 180 + Math.atan(Y84 / X84) * (180 / Math.PI); //degree    Lo

        this.La = nlat;
        this.Lo = nlon;
        this.caodo = 0.0;
    }
}
