/*
 * Holds only named int values and int arrays, set once by the static initializer when the class is
 * first used; there are no methods, so callers just read the fields. The fields are blank finals
 * assigned in the static block rather than at declaration, so none is a compile-time constant.
 * Each read goes through the class at run time, the first read runs the block, and none can serve
 * as a switch case label. Scalar values repeat across many fields, so a value alone does not
 * identify its field.
 */
package b;

/**
 * Final, so no subclass can exist; the static fields are read through the class name and need no
 * instance.
 */
public final class j_2 {
    /**
     * Scalar fields: the static block gives them values from 0 up to 124 only. A blank static
     * final must be assigned exactly once in that block, so dropping or repeating one of these
     * assignments stops compilation.
     */
    public static final int A;
    public static final int A0;
    public static final int A1;
    public static final int A2;
    public static final int B;
    public static final int B0;
    public static final int B1;
    public static final int B2;
    public static final int C;
    public static final int C0;
    public static final int C1;
    public static final int C2;
    public static final int D0;
    public static final int D1;
    public static final int D2;
    public static final int E;
    public static final int E0;
    public static final int E1;
    public static final int E2;
    public static final int F;
    public static final int F0;
    public static final int F1;
    public static final int F2;
    public static final int G;
    public static final int G0;
    public static final int G1;
    public static final int G2;
    public static final int H;
    public static final int H0;
    public static final int H1;
    public static final int I;
    public static final int I0;
    public static final int I1;
    public static final int I2;
    public static final int J;
    public static final int J1;
    public static final int J2;
    public static final int K;
    public static final int K0;
    public static final int K1;
    public static final int K2;
    public static final int L;
    public static final int L2;
    public static final int M0;
    public static final int M1;
    public static final int M2;
    public static final int N;
    public static final int N0;
    public static final int N1;
    public static final int N2;
    public static final int O;
    public static final int O0;
    public static final int O1;
    public static final int O2;
    public static final int P;
    public static final int P0;
    public static final int P1;
    public static final int P2;
    public static final int Q2;
    public static final int R;
    public static final int R0;
    public static final int R1;
    public static final int R2;
    public static final int S;
    public static final int S0;
    public static final int S1;
    public static final int S2;
    public static final int T;
    public static final int T0;
    public static final int T2;
    public static final int U;
    public static final int U0;
    public static final int U1;
    public static final int U2;
    public static final int V0;
    public static final int V1;
    public static final int V2;
    public static final int W;
    public static final int W0;
    public static final int W2;
    public static final int X;
    public static final int X0;
    public static final int X1;
    public static final int X2;
    public static final int Y;
    public static final int Y0;
    public static final int Y1;
    public static final int Y2;
    public static final int Z;
    public static final int Z0;
    public static final int Z1;
    public static final int Z2;
    public static final int a0;
    public static final int a2;
    public static final int a3;
    public static final int b;
    public static final int b0;
    public static final int b1;
    public static final int b2;
    public static final int b3;
    public static final int c;
    public static final int c0;
    public static final int c1;
    public static final int c2;
    public static final int c3;
    public static final int d;
    public static final int d2;
    public static final int d3;
    public static final int e;
    public static final int e0;
    public static final int e1;
    public static final int e2;
    public static final int e3;
    public static final int f;
    public static final int f0;
    public static final int f1;
    public static final int f2;
    public static final int f3;
    public static final int g;
    public static final int g0;
    public static final int g2;
    public static final int g3;
    public static final int h;
    public static final int h0;
    public static final int h1;
    public static final int h2;
    public static final int h3;
    public static final int i;
    public static final int i0;
    public static final int i1;
    public static final int i2;
    public static final int i3;
    public static final int j;
    public static final int j0;
    public static final int j1;
    public static final int j2;
    public static final int j3;
    public static final int k;
    public static final int k0;
    public static final int k1;
    public static final int k2;
    public static final int k3;
    public static final int l;
    public static final int l0;
    public static final int l1;
    public static final int l2;
    public static final int m;
    public static final int m0;
    public static final int m1;
    public static final int m2;
    public static final int m3;
    public static final int n;
    public static final int n0;
    public static final int n2;
    public static final int n3;
    public static final int o;
    public static final int o0;
    public static final int o1;
    public static final int p;
    public static final int p0;
    public static final int p1;
    public static final int p2;
    public static final int p3;
    public static final int q;
    public static final int q0;
    public static final int q1;
    public static final int q2;
    public static final int q3;
    public static final int r;
    public static final int r0;
    public static final int r1;
    public static final int r2;
    public static final int r3;
    public static final int s;
    public static final int s0;
    public static final int s1;
    public static final int s2;
    public static final int t0;
    public static final int t1;
    public static final int t2;
    public static final int t3;
    public static final int u;
    public static final int u1;
    public static final int u3;
    public static final int v0;
    public static final int v1;
    public static final int v2;
    public static final int v3;
    public static final int w;
    public static final int w0;
    public static final int w1;
    public static final int w2;
    public static final int x0;
    public static final int x1;
    public static final int x2;
    public static final int y;
    public static final int y0;
    public static final int y1;
    public static final int y2;
    public static final int z;
    public static final int z0;
    public static final int z1;
    public static final int z2;
    /**
     * Twenty-seven array fields, from 1 to 125 entries long. final fixes only the reference:
     * elements can still be written, and a write is seen by every reader because all of them share
     * the one array.
     */
    public static final int[] a;
    public static final int[] t;
    public static final int[] v;
    public static final int[] x;
    public static final int[] D;
    public static final int[] M;
    public static final int[] Q;
    public static final int[] V;
    public static final int[] d0;
    public static final int[] u0;
    public static final int[] J0;
    public static final int[] L0;
    public static final int[] Q0;
    public static final int[] a1;
    public static final int[] d1;
    public static final int[] g1;
    public static final int[] n1;
    public static final int[] L1;
    public static final int[] Q1;
    public static final int[] T1;
    public static final int[] W1;
    public static final int[] o2;
    public static final int[] u2;
    public static final int[] H2;
    public static final int[] l3;
    public static final int[] o3;
    public static final int[] s3;

    static {
        // Assignments follow declaration order, which interleaves unrelated suffix groups: A is 3,
        // A0 116, A1 12 and A2 5. Following one group means collecting its fields across the whole
        // block.
        A = 3;
        // A0 through I0 run 116 to 124 one apart, continuing y0 = 114 and z0 = 115; I0 is the
        // largest scalar.
        A0 = 116;
        // A1 through K1 run 12 to 22 and continue the run that starts at o1 = 0 and climbs one per
        // letter through z1 = 11.
        A1 = 12;
        // A2 belongs with v2 to z2, which give 0 to 4 before it gives 5; B2 to G2 separately run
        // 10 to 15.
        A2 = 5;
        B = 4;
        B0 = 117;
        B1 = 13;
        B2 = 10;
        C = 5;
        C0 = 118;
        C1 = 14;
        C2 = 11;
        D0 = 119;
        D1 = 15;
        D2 = 12;
        E = 0;
        E0 = 120;
        E1 = 16;
        E2 = 13;
        F = 1;
        F0 = 121;
        F1 = 17;
        F2 = 14;
        G = 2;
        G0 = 122;
        G1 = 18;
        G2 = 15;
        H = 3;
        H0 = 123;
        H1 = 19;
        I = 4;
        I0 = 124;
        I1 = 20;
        // I2 is 0, then J2 to Z2 climb one apart from 2 to 18.
        I2 = 0;
        J = 5;
        J1 = 21;
        J2 = 2;
        K = 6;
        // K0, M0, N0, O0 and P0 give 0, 0, 1, 2, 3, so K0 and M0 share 0.
        K0 = 0;
        K1 = 22;
        K2 = 3;
        L = 7;
        L2 = 4;
        M0 = 0;
        M1 = 1;
        M2 = 5;
        // Plain capitals restart several times: N to P give 1 to 3, R to U give 0 to 3, and W to Z
        // give 0 to 3 again.
        N = 1;
        N0 = 1;
        N1 = 5;
        N2 = 6;
        O = 2;
        O0 = 2;
        O1 = 7;
        O2 = 7;
        P = 3;
        P0 = 3;
        P1 = 8;
        P2 = 8;
        Q2 = 9;
        R = 0;
        // R0 through Z0 climb 0 to 8 one apart; a0, b0 and c0 then give 4, 5 and 6, repeating the
        // values of V0 to X0.
        R0 = 0;
        // Before o1, the 1-suffixed fields reuse small values between 0 and 8: R1, U1, X1, b1, e1
        // and h1 are all 0, and h1 to m1 then run 0 to 5.
        R1 = 0;
        R2 = 10;
        S = 1;
        S0 = 1;
        S1 = 2;
        S2 = 11;
        T = 2;
        T0 = 2;
        T2 = 12;
        U = 3;
        U0 = 3;
        U1 = 0;
        U2 = 13;
        V0 = 4;
        V1 = 1;
        V2 = 14;
        W = 0;
        W0 = 5;
        W2 = 15;
        X = 1;
        X0 = 6;
        X1 = 0;
        X2 = 16;
        Y = 2;
        Y0 = 7;
        Y1 = 1;
        Y2 = 17;
        Z = 3;
        Z0 = 8;
        Z1 = 2;
        Z2 = 18;
        a0 = 4;
        // a2 through n2 climb 3 to 16 one apart, the same values J2 to X2 already hold; p2 to t2
        // restart at 0 and end at 4.
        a2 = 3;
        // a3 through k3 run 19 to 29 one apart, the largest values outside the 0-suffixed group;
        // m3, n3 and the later 3-suffixed fields fall back to between 0 and 4.
        a3 = 19;
        // From b to s the plain lowercase fields strictly increase: 0, 1, 2, 3, then 7, 9, 10, 12
        // and on to s = 28 with gaps. After s, u, w and y drop back to 0 and z is 2.
        b = 0;
        b0 = 5;
        b1 = 0;
        b2 = 4;
        b3 = 20;
        c = 1;
        c0 = 6;
        c1 = 3;
        c2 = 5;
        c3 = 21;
        d = 2;
        d2 = 6;
        d3 = 22;
        e = 3;
        // e0 through r0 climb 1 to 14 one apart; s0 and t0 then jump to 17 and 18.
        e0 = 1;
        e1 = 0;
        e2 = 7;
        e3 = 23;
        f = 7;
        f0 = 2;
        f1 = 1;
        f2 = 8;
        f3 = 24;
        g = 9;
        g0 = 3;
        g2 = 9;
        g3 = 25;
        h = 10;
        h0 = 4;
        h1 = 0;
        h2 = 10;
        h3 = 26;
        i = 12;
        i0 = 5;
        i1 = 1;
        i2 = 11;
        i3 = 27;
        j = 13;
        j0 = 6;
        j1 = 2;
        j2 = 12;
        j3 = 28;
        k = 14;
        k0 = 7;
        k1 = 3;
        k2 = 13;
        k3 = 29;
        l = 15;
        l0 = 8;
        l1 = 4;
        l2 = 14;
        m = 17;
        m0 = 9;
        m1 = 5;
        m2 = 15;
        m3 = 0;
        n = 20;
        n0 = 10;
        n2 = 16;
        n3 = 4;
        o = 22;
        o0 = 11;
        o1 = 0;
        p = 25;
        p0 = 12;
        p1 = 1;
        p2 = 0;
        p3 = 0;
        q = 26;
        q0 = 13;
        q1 = 2;
        q2 = 1;
        q3 = 1;
        r = 27;
        r0 = 14;
        r1 = 3;
        r2 = 2;
        r3 = 2;
        s = 28;
        s0 = 17;
        s1 = 4;
        s2 = 3;
        t0 = 18;
        t1 = 5;
        t2 = 4;
        t3 = 0;
        u = 0;
        u1 = 6;
        u3 = 1;
        v0 = 0;
        v1 = 7;
        v2 = 0;
        v3 = 2;
        w = 0;
        w0 = 1;
        w1 = 8;
        w2 = 1;
        // x0 = 84 stands apart from its neighbours w0 = 1 and y0 = 114, and no other scalar lies
        // strictly between 29 and 114.
        x0 = 84;
        x1 = 9;
        x2 = 2;
        y = 0;
        y0 = 114;
        y1 = 10;
        y2 = 3;
        z = 2;
        z0 = 115;
        z1 = 11;
        z2 = 4;
        // a has 29 entries. Each array with more than one entry is strictly ascending with no
        // repeats inside it. Values near 16.8 million come before those near 2.13 billion, and all
        // of them fit in an int.
        a = new int[]{2130968641, 2130968648, 2130968649, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859,
                2130968860, 2130968897, 2130968926, 2130968927, 2130968954, 2130969102, 2130969108, 2130969117,
                2130969118, 2130969122, 2130969140, 2130969162, 2130969276, 2130969350, 2130969434, 2130969442,
                2130969443, 2130969557, 2130969560, 2130969652, 2130969662};
        // t, v and, further down, J0 hold one entry each, so only index 0 is valid for them.
        t = new int[]{16842931};
        v = new int[]{16843071};
        // x has 6 entries, D has 8, and M and Q have 4 each; five of x's six values also appear in
        // a.
        x = new int[]{2130968641, 2130968648, 2130968817, 2130969102, 2130969560, 2130969662};
        D = new int[]{16842994, 2130968709, 2130968710, 2130969265, 2130969266, 2130969347, 2130969514, 2130969521};
        M = new int[]{16843033, 2130969536, 2130969650, 2130969651};
        Q = new int[]{16843074, 2130969646, 2130969647, 2130969648};
        // V has 7 entries and shares its first value with d0.
        V = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // d0 has 21 entries and contains all four values that end u2.
        d0 = new int[]{16842804, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968938, 2130968939,
                2130968940, 2130968941, 2130968943, 2130968944, 2130968945, 2130968946, 2130969002, 2130969028,
                2130969036, 2130969185, 2130969258, 2130969600, 2130969628};
        // u0 is the longest array at 125 entries, so its valid indexes run from 0 to 124, the same
        // span as the scalar values; I0 = 124 equals u0.length - 1.
        u0 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
                2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
                2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968611, 2130968614, 2130968615, 2130968616, 2130968617, 2130968633, 2130968673, 2130968702,
                2130968703, 2130968704, 2130968705, 2130968706, 2130968712, 2130968713, 2130968773, 2130968780,
                2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968837,
                2130968838, 2130968845, 2130968868, 2130968923, 2130968924, 2130968925, 2130968928, 2130968930,
                2130968948, 2130968949, 2130968951, 2130968952, 2130968953, 2130969117, 2130969133, 2130969261,
                2130969262, 2130969263, 2130969264, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
                2130969272, 2130969273, 2130969274, 2130969275, 2130969384, 2130969385, 2130969386, 2130969433,
                2130969435, 2130969447, 2130969449, 2130969450, 2130969451, 2130969496, 2130969498, 2130969499,
                2130969500, 2130969533, 2130969534, 2130969568, 2130969611, 2130969613, 2130969614, 2130969615,
                2130969617, 2130969618, 2130969619, 2130969620, 2130969623, 2130969624, 2130969664, 2130969665,
                2130969666, 2130969667, 2130969699, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712,
                2130969713, 2130969714, 2130969715, 2130969716, 2130969717};
        J0 = new int[]{2130968618};
        // L0 has 4 entries, Q0 has 9, a1 has 4, d1 has 2 and g1 has 6; Q0 starts with the same
        // value as H2.
        L0 = new int[]{16843015, 2130968707, 2130968714, 2130968715};
        Q0 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968927, 2130968929, 2130969311, 2130969510};
        a1 = new int[]{16842931, 16842996, 16842997, 16843137};
        d1 = new int[]{16843436, 16843437};
        g1 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // n1 has 23 entries: 13 values near 16.8 million, then 10 near 2.13 billion. Five of g1's
        // six values appear in it as well.
        n1 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968620, 2130968854,
                2130969128, 2130969129, 2130969356, 2130969509, 2130969669};
        // L1 has 9 entries, Q1 has 3, T1 has 2 and W1 has 17; Q1 and o2 both hold 16843126.
        L1 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969439, 2130969555};
        Q1 = new int[]{16843126, 16843465, 2130969372};
        T1 = new int[]{2130969377, 2130969383};
        W1 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968810, 2130968847, 2130968908, 2130969044,
                2130969130, 2130969186, 2130969445, 2130969446, 2130969489, 2130969490, 2130969556, 2130969564,
                2130969701};
        // o2 has 5 entries and u2 has 16, and d0 also contains u2's last four values.
        o2 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969434};
        u2 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969028, 2130969036, 2130969600, 2130969628};
        // H2 is the second longest array at 30 entries and shares ten values with a, among them
        // the run 2130968855 to 2130968860.
        H2 = new int[]{16842927, 16843072, 2130968708, 2130968819, 2130968820, 2130968855, 2130968856, 2130968857,
                2130968858, 2130968859, 2130968860, 2130969276, 2130969277, 2130969302, 2130969328, 2130969348,
                2130969349, 2130969434, 2130969557, 2130969558, 2130969559, 2130969652, 2130969654, 2130969655,
                2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661};
        // l3 has 5 entries, and o3 and s3 have 3 each. Two of s3's values occur elsewhere:
        // 16842960 in g1 and n1, and 16842994 in D.
        l3 = new int[]{16842752, 16842970, 2130969379, 2130969382, 2130969630};
        o3 = new int[]{16842964, 2130968650, 2130968651};
        s3 = new int[]{16842960, 16842994, 16842995};
    }
}
