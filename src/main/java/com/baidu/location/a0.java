/*
 * Interface constants that implementing classes can refer to without qualification; nothing here
 * uses them, so what the numbers mean rests entirely on the code that reads them.
 */
package com.baidu.location;

import android.os.Environment;

/**
 * Shared int and string constants.
 */
interface a0 {
	int O = 5120;
	int byte_ = 1;
	int case_ = 43;
	int char_ = 26;
	int do_ = 25;
	int else_ = 12;
	int for_ = 2;
	int goto_ = 14;
	int if_ = 203;
	int int_ = 111;
	int d_3 = 0;
	int L = 1;
	int k_2 = 3;
	int r_2 = 4;
    int Q = 11;
    int E = 13;
    int q_2 = 15;
	int K = 21;
	int G = 22;
	int o_2 = 23;
	int p = 27;
	int n = 28;
    int h_2 = 31;
	int x = 41;
    int e_3 = 42;
    int C = 51;
    int f_2 = 52;
    int D = 53;
    int A = 54;
    int B = 55;
    int z_2 = 56;
    int m_2 = 57;
    int M = 61;
    int u = 62;
    int s_2 = 63;
    int N = 64;
	int H = 65;
    int w_2 = 71;
	int y_2 = 81;
    int v_2 = 91;
	int l_2 = 101;
	int g_2 = 110;
    int t_2 = 201;
	int b = 204;
    int P = 205;
    int j_2 = 206;
    int J = 207;
	int c_3 = 209;
	int long_ = 202;
    int new_ = 208;
	String i = "baidu_location_service";
    /**
     * Initialised once, when the interface is first initialised, so it keeps whatever external
     * storage path was current at that moment and is not recomputed later.
     */
    String I = Environment.getExternalStorageDirectory().getPath() + "/baidu/tempdata";
    int F = 12000;
	int try_ = 92;
    int void_ = 24;
}
