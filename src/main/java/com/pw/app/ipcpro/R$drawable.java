/*
 * Lists drawable ids as public static int fields that are not final, so they are not compile-time
 * constants. javac cannot inline them or use them as switch case labels, each read goes to the
 * field, and a reassignment anywhere is seen by every later reader. Every value sits in
 * 0x7f080000–0x7f08ffff and equals the hexadecimal in its field's name, so unique names mean
 * values never repeat. Each blank-line group ascends, and the second half of the file fills the
 * gaps left between the first half's groups.
 */
package com.pw.app.ipcpro;

public final class R$drawable {
	/**
	 * The explicit public constructor allows instances, but they carry no state, since every field
	 * is static and shared.
	 */
	public R$drawable() {}
	
	/**
	 * Worked check: 0x7f080000 is 2130706432 + 524288 = 2131230720, and adding 0x262 (610) gives
	 * 2131231330. The same base 2131230720 plus the hexadecimal entry yields every value below.
	 */
	public static int res_7f080262 = 2131231330;
	
	/**
	 * This group runs from 0x266 (2131231334) to 0x2ac (2131231404). Entries 0x263–0x265 are not
	 * declared anywhere in the class, so the numbering has holes and a neighbouring number cannot
	 * be assumed to exist.
	 */
	public static int res_7f080266 = 2131231334;
	public static int res_7f080267 = 2131231335;
	public static int res_7f08026a = 2131231338;
	public static int res_7f08026e = 2131231342;
	public static int res_7f08026f = 2131231343;
	public static int res_7f080270 = 2131231344;
	public static int res_7f080271 = 2131231345;
	public static int res_7f080274 = 2131231348;
	public static int res_7f080275 = 2131231349;
	public static int res_7f080276 = 2131231350;
	public static int res_7f080277 = 2131231351;
	public static int res_7f080278 = 2131231352;
	public static int res_7f080279 = 2131231353;
	public static int res_7f08027a = 2131231354;
	public static int res_7f08027b = 2131231355;
	public static int res_7f08027e = 2131231358;
	public static int res_7f08027f = 2131231359;
	public static int res_7f08029a = 2131231386;
	public static int res_7f08029e = 2131231390;
	public static int res_7f08029f = 2131231391;
	public static int res_7f0802a0 = 2131231392;
	public static int res_7f0802a1 = 2131231393;
	public static int res_7f0802a8 = 2131231400;
	public static int res_7f0802aa = 2131231402;
	public static int res_7f0802ac = 2131231404;
	
	/**
	 * Starts at 0x363 (867, so 2131231587), one above the last entry of the 0x2af–0x362 group
	 * declared further down, and ends at 0x3e6 (2131231718).
	 */
	public static int res_7f080363 = 2131231587;
	public static int res_7f080365 = 2131231589;
	public static int res_7f080368 = 2131231592;
	public static int res_7f080369 = 2131231593;
	public static int res_7f080376 = 2131231606;
	public static int res_7f080378 = 2131231608;
	public static int res_7f080379 = 2131231609;
	public static int res_7f08037e = 2131231614;
	public static int res_7f080381 = 2131231617;
	public static int res_7f080389 = 2131231625;
	public static int res_7f080395 = 2131231637;
	public static int res_7f080396 = 2131231638;
	public static int res_7f080399 = 2131231641;
	public static int res_7f08039a = 2131231642;
	public static int res_7f08039d = 2131231645;
	public static int res_7f0803a5 = 2131231653;
	public static int res_7f0803a6 = 2131231654;
	public static int res_7f0803a7 = 2131231655;
	public static int res_7f0803ab = 2131231659;
	public static int res_7f0803ac = 2131231660;
	public static int res_7f0803ad = 2131231661;
	public static int res_7f0803ae = 2131231662;
	public static int res_7f0803b8 = 2131231672;
	public static int res_7f0803b9 = 2131231673;
	public static int res_7f0803c7 = 2131231687;
	public static int res_7f0803e6 = 2131231718;
	
	/**
	 * Covers 0x479 (2131231865) to 0x4f6 (2131231990). The 0x3e7–0x478 group further down ends
	 * exactly one below this start.
	 */
	public static int res_7f080479 = 2131231865;
	public static int res_7f08047c = 2131231868;
	public static int res_7f08047e = 2131231870;
	public static int res_7f080481 = 2131231873;
	public static int res_7f08048d = 2131231885;
	public static int res_7f080491 = 2131231889;
	public static int res_7f080496 = 2131231894;
	public static int res_7f080497 = 2131231895;
	public static int res_7f080499 = 2131231897;
	public static int res_7f08049a = 2131231898;
	public static int res_7f08049b = 2131231899;
	public static int res_7f0804ad = 2131231917;
	public static int res_7f0804b7 = 2131231927;
	public static int res_7f0804bb = 2131231931;
	public static int res_7f0804c2 = 2131231938;
	public static int res_7f0804cf = 2131231951;
	public static int res_7f0804d0 = 2131231952;
	public static int res_7f0804d1 = 2131231953;
	public static int res_7f0804d2 = 2131231954;
	public static int res_7f0804d3 = 2131231955;
	public static int res_7f0804d4 = 2131231956;
	public static int res_7f0804e3 = 2131231971;
	public static int res_7f0804e5 = 2131231973;
	public static int res_7f0804ee = 2131231982;
	public static int res_7f0804f5 = 2131231989;
	public static int res_7f0804f6 = 2131231990;
	
	/**
	 * Runs from 0x549 (1353, giving 2131232073) to 0x5a9 (2131232169). The gap before it,
	 * 0x4f7–0x53e, is filled by a later group.
	 */
	public static int res_7f080549 = 2131232073;
	public static int res_7f08054f = 2131232079;
	public static int res_7f080550 = 2131232080;
	public static int res_7f080551 = 2131232081;
	public static int res_7f080552 = 2131232082;
	public static int res_7f080559 = 2131232089;
	public static int res_7f08055a = 2131232090;
	public static int res_7f08055b = 2131232091;
	public static int res_7f080561 = 2131232097;
	public static int res_7f080563 = 2131232099;
	public static int res_7f080564 = 2131232100;
	public static int res_7f080565 = 2131232101;
	public static int res_7f080566 = 2131232102;
	public static int res_7f080567 = 2131232103;
	public static int res_7f080569 = 2131232105;
	public static int res_7f08056a = 2131232106;
	public static int res_7f08057c = 2131232124;
	public static int res_7f08057f = 2131232127;
	public static int res_7f080580 = 2131232128;
	public static int res_7f080581 = 2131232129;
	public static int res_7f08058b = 2131232139;
	public static int res_7f080598 = 2131232152;
	public static int res_7f080599 = 2131232153;
	public static int res_7f08059a = 2131232154;
	public static int res_7f08059e = 2131232158;
	public static int res_7f0805a9 = 2131232169;
	
	/**
	 * Runs from 0x5ea (2131232234) to 0x647 (2131232327), the highest entry in the first half. The
	 * last group of the file continues from 0x648.
	 */
	public static int res_7f0805ea = 2131232234;
	public static int res_7f0805ec = 2131232236;
	public static int res_7f0805ed = 2131232237;
	public static int res_7f0805ef = 2131232239;
	public static int res_7f0805f1 = 2131232241;
	public static int res_7f0805f2 = 2131232242;
	public static int res_7f0805f7 = 2131232247;
	public static int res_7f0805fa = 2131232250;
	public static int res_7f080606 = 2131232262;
	public static int res_7f080607 = 2131232263;
	public static int res_7f080608 = 2131232264;
	public static int res_7f080609 = 2131232265;
	public static int res_7f080610 = 2131232272;
	public static int res_7f080624 = 2131232292;
	public static int res_7f080625 = 2131232293;
	public static int res_7f080626 = 2131232294;
	public static int res_7f080629 = 2131232297;
	public static int res_7f08063a = 2131232314;
	public static int res_7f08063b = 2131232315;
	public static int res_7f08063d = 2131232317;
	public static int res_7f080641 = 2131232321;
	public static int res_7f080642 = 2131232322;
	public static int res_7f080644 = 2131232324;
	public static int res_7f080645 = 2131232325;
	public static int res_7f080646 = 2131232326;
	public static int res_7f080647 = 2131232327;

	/**
	 * The second half begins here. This group restarts below everything above it, from 0x1a1 (417,
	 * so 2131231137) up to 0x261 (2131231329), one below the first field of the class. Reading the
	 * file top to bottom therefore does not give ascending values.
	 */
	public static int res_7f0801a1 = 2131231137;
	public static int res_7f0801a2 = 2131231138;
	public static int res_7f0801a8 = 2131231144;
	public static int res_7f0801a9 = 2131231145;
	public static int res_7f0801ce = 2131231182;
	public static int res_7f0801cf = 2131231183;
	public static int res_7f0801da = 2131231194;
	public static int res_7f0801e0 = 2131231200;
	public static int res_7f080232 = 2131231282;
	public static int res_7f080233 = 2131231283;
	public static int res_7f080234 = 2131231284;
	public static int res_7f080235 = 2131231285;
	public static int res_7f080236 = 2131231286;
	public static int res_7f080237 = 2131231287;
	public static int res_7f080239 = 2131231289;
	public static int res_7f08023a = 2131231290;
	public static int res_7f08023b = 2131231291;
	public static int res_7f08023c = 2131231292;
	public static int res_7f080240 = 2131231296;
	public static int res_7f080241 = 2131231297;
	public static int res_7f080250 = 2131231312;
	public static int res_7f080252 = 2131231314;
	public static int res_7f080255 = 2131231317;
	public static int res_7f080256 = 2131231318;
	public static int res_7f080257 = 2131231319;
	public static int res_7f080261 = 2131231329;
	
	/**
	 * Spans 0x2af (2131231407) to 0x362 (2131231586), sitting between the 0x266–0x2ac group and
	 * the group that starts at 0x363.
	 */
	public static int res_7f0802af = 2131231407;
	public static int res_7f0802b5 = 2131231413;
	public static int res_7f0802b7 = 2131231415;
	public static int res_7f0802b8 = 2131231416;
	public static int res_7f0802bd = 2131231421;
	public static int res_7f0802be = 2131231422;
	public static int res_7f0802bf = 2131231423;
	public static int res_7f0802c0 = 2131231424;
	public static int res_7f0802c1 = 2131231425;
	public static int res_7f0802c2 = 2131231426;
	public static int res_7f0802c3 = 2131231427;
	public static int res_7f08030f = 2131231503;
	public static int res_7f080312 = 2131231506;
	public static int res_7f080317 = 2131231511;
	public static int res_7f080318 = 2131231512;
	public static int res_7f08031b = 2131231515;
	public static int res_7f08031e = 2131231518;
	public static int res_7f08033e = 2131231550;
	public static int res_7f08033f = 2131231551;
	public static int res_7f080340 = 2131231552;
	public static int res_7f080341 = 2131231553;
	public static int res_7f080342 = 2131231554;
	public static int res_7f08034d = 2131231565;
	public static int res_7f08034e = 2131231566;
	public static int res_7f08034f = 2131231567;
	public static int res_7f080362 = 2131231586;
	
	/**
	 * Spans 0x3e7 (999, giving 2131231719) to 0x478 (2131231864), directly between the group
	 * ending at 0x3e6 and the one starting at 0x479.
	 */
	public static int res_7f0803e7 = 2131231719;
	public static int res_7f0803e8 = 2131231720;
	public static int res_7f0803e9 = 2131231721;
	public static int res_7f0803ea = 2131231722;
	public static int res_7f0803ec = 2131231724;
	public static int res_7f0803ed = 2131231725;
	public static int res_7f0803fe = 2131231742;
	public static int res_7f080407 = 2131231751;
	public static int res_7f08040e = 2131231758;
	public static int res_7f080422 = 2131231778;
	public static int res_7f080423 = 2131231779;
	public static int res_7f080424 = 2131231780;
	public static int res_7f080428 = 2131231784;
	public static int res_7f080435 = 2131231797;
	public static int res_7f08044c = 2131231820;
	public static int res_7f08044f = 2131231823;
	public static int res_7f080450 = 2131231824;
	public static int res_7f080451 = 2131231825;
	public static int res_7f080452 = 2131231826;
	public static int res_7f080453 = 2131231827;
	public static int res_7f080461 = 2131231841;
	public static int res_7f080462 = 2131231842;
	public static int res_7f08046f = 2131231855;
	public static int res_7f080474 = 2131231860;
	public static int res_7f080477 = 2131231863;
	public static int res_7f080478 = 2131231864;
	
	/**
	 * Spans 0x4f7 (2131231991) to 0x53e (2131232062). 0x7f080500 here is a handy check point:
	 * 0x500 is 1280, and 2131230720 + 1280 = 2131232000.
	 */
	public static int res_7f0804f7 = 2131231991;
	public static int res_7f0804f8 = 2131231992;
	public static int res_7f0804ff = 2131231999;
	public static int res_7f080500 = 2131232000;
	public static int res_7f080503 = 2131232003;
	public static int res_7f080505 = 2131232005;
	public static int res_7f080506 = 2131232006;
	public static int res_7f080509 = 2131232009;
	public static int res_7f08050b = 2131232011;
	public static int res_7f08050c = 2131232012;
	public static int res_7f080510 = 2131232016;
	public static int res_7f080511 = 2131232017;
	public static int res_7f08051d = 2131232029;
	public static int res_7f08051e = 2131232030;
	public static int res_7f08051f = 2131232031;
	public static int res_7f080524 = 2131232036;
	public static int res_7f08052c = 2131232044;
	public static int res_7f08052d = 2131232045;
	public static int res_7f08052f = 2131232047;
	public static int res_7f080530 = 2131232048;
	public static int res_7f080531 = 2131232049;
	public static int res_7f080532 = 2131232050;
	public static int res_7f080536 = 2131232054;
	public static int res_7f08053a = 2131232058;
	public static int res_7f08053c = 2131232060;
	public static int res_7f08053e = 2131232062;
	
	/**
	 * Spans 0x5af (2131232175) to 0x5e8 (2131232232), between the group ending at 0x5a9 and the
	 * one starting at 0x5ea.
	 */
	public static int res_7f0805af = 2131232175;
	public static int res_7f0805b0 = 2131232176;
	public static int res_7f0805b5 = 2131232181;
	public static int res_7f0805b9 = 2131232185;
	public static int res_7f0805ba = 2131232186;
	public static int res_7f0805bc = 2131232188;
	public static int res_7f0805bf = 2131232191;
	public static int res_7f0805c0 = 2131232192;
	public static int res_7f0805c1 = 2131232193;
	public static int res_7f0805c2 = 2131232194;
	public static int res_7f0805c3 = 2131232195;
	public static int res_7f0805c4 = 2131232196;
	public static int res_7f0805c7 = 2131232199;
	public static int res_7f0805c8 = 2131232200;
	public static int res_7f0805ca = 2131232202;
	public static int res_7f0805cb = 2131232203;
	public static int res_7f0805cd = 2131232205;
	public static int res_7f0805ce = 2131232206;
	public static int res_7f0805d3 = 2131232211;
	public static int res_7f0805dd = 2131232221;
	public static int res_7f0805df = 2131232223;
	public static int res_7f0805e1 = 2131232225;
	public static int res_7f0805e2 = 2131232226;
	public static int res_7f0805e5 = 2131232229;
	public static int res_7f0805e7 = 2131232231;
	public static int res_7f0805e8 = 2131232232;
	
	/**
	 * The highest group runs from 0x648 (2131232328), one above 0x647, up to 0x672 (1650, so
	 * 2131232370), the largest value in the class. A value added outside the 0x7f08 prefix could
	 * overlap the range of another of these classes.
	 */
	public static int res_7f080648 = 2131232328;
	public static int res_7f08064a = 2131232330;
	public static int res_7f08064b = 2131232331;
	public static int res_7f080651 = 2131232337;
	public static int res_7f080654 = 2131232340;
	public static int res_7f08065b = 2131232347;
	public static int res_7f08065e = 2131232350;
	public static int res_7f08065f = 2131232351;
	public static int res_7f080661 = 2131232353;
	public static int res_7f080663 = 2131232355;
	public static int res_7f080664 = 2131232356;
	public static int res_7f08066a = 2131232362;
	public static int res_7f08066b = 2131232363;
	public static int res_7f08066c = 2131232364;
	public static int res_7f08066e = 2131232366;
	public static int res_7f080672 = 2131232370;
}
