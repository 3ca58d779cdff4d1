package com.project.trancuong.qlhodan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VN-2000 conversions, both ways, in their short and full-parameter forms. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    @Test
    public void pointComesBackFromXY() {
        Translate_BL2XY xy = new Translate_BL2XY(10.776, 106.7);
        Translate_XY2BL bl = new Translate_XY2BL(xy.X, xy.Y);
        assertEquals(10.776, bl.La, 1e-6);
        assertEquals(106.7, bl.Lo, 1e-6);
        assertTrue(xy.Y > 500000);
    }

    @Test
    public void fullFormsGiveTheShortFormsResults() {
        Translate_BL2XY xy = new Translate_BL2XY(21.028, 105.834);
        Translate_BL2XY full = new Translate_BL2XY(21.028, 105.834, 0.0, 6378137.0, 6356752.0, 105.0,
                191.90441429, 39.30318279, 111.45032835, 0.00928836, -0.01975479, 0.00427372, 0.999999747093722, 3);
        assertEquals(xy.X, full.X, 1e-6);
        assertEquals(xy.Y, full.Y, 1e-6);
        Translate_XY2BL bl = new Translate_XY2BL(xy.X, xy.Y);
        Translate_XY2BL blFull = new Translate_XY2BL(xy.X, xy.Y, 6378137.0, 6356752.0, 105.0,
                -191.90441429, -39.30318279, -111.45032835, -0.00928836, 0.01975479, -0.00427372, 1.000000252906278, 3);
        assertEquals(bl.La, blFull.La, 1e-9);
        assertEquals(bl.Lo, blFull.Lo, 1e-9);

        Translate_BL2XY zone6 = new Translate_BL2XY(21.028, 105.834, 0.0, 6378137.0, 6356752.0, 105.0,
                191.90441429, 39.30318279, 111.45032835, 0.00928836, -0.01975479, 0.00427372, 0.999999747093722, 6);
        assertEquals(0.9996 / 0.9999, zone6.X / xy.X, 1e-12);
        assertEquals(0.9996 / 0.9999, (zone6.Y - 500000) / (xy.Y - 500000), 1e-12);
    }
}
