/*
 * Holds a flat table of public static int values, one per name of the form stringId plus a letter
 * and an optional suffix, for other code to read by field name. Each uppercase group A to Z has a
 * plain name followed by suffixes 0–9 and a–f. The lowercase groups, spelled Small, follow the
 * same pattern, and SmallA through SmallO also have a g entry; SmallI uses If2 in its f position.
 * There are no methods, so the only shared state is these fields, which get their values from
 * literals when the class is first initialized.
 */
package com.pw.app.ipcpro;

/**
 * Declared final, so no subclass can exist. With no explicit constructor the compiler supplies a
 * public no-argument one, but an instance holds nothing because every member is static. Refer to
 * entries as R$string.stringIdX; the dollar sign is an ordinary identifier character in Java and
 * must be written out in source.
 */
public final class R$string {
  /**
   * Each field is public, static and not final, so none is a constant expression. javac does not
   * copy the literal into callers; every read fetches the current value from this class. Such a
   * field also cannot be a switch case label, so callers have to compare with if/else. The value
   * 2131820963 is 15662684 below Integer.MAX_VALUE, so it is a positive int.
   */
  public static int stringIdA = 2131820963;

  /**
   * Values are not evenly spaced. stringIdA0 is 2131821116, which is stringIdA plus 153, and
   * stringIdA1 is a further 181 higher. No field can be reached from a neighbour by adding a fixed
   * step, so reference the intended name directly.
   */
  public static int stringIdA0 = 2131821116;

  public static int stringIdA1 = 2131821297;

  public static int stringIdA2 = 2131821455;

  public static int stringIdA3 = 2131821577;

  public static int stringIdA4 = 2131821745;

  public static int stringIdA5 = 2131821851;

  public static int stringIdA6 = 2131822001;

  public static int stringIdA7 = 2131822146;

  public static int stringIdA8 = 2131822283;

  public static int stringIdA9 = 2131822395;

  /**
   * Letter suffixes continue after the digits. stringIdA9 is 2131822395 and stringIdAa is
   * 2131822531, a rise of 136, so in group A the values increase in declaration order from the
   * plain entry through f.
   */
  public static int stringIdAa = 2131822531;

  public static int stringIdAb = 2131822659;

  public static int stringIdAc = 2131822839;

  public static int stringIdAd = 2131822960;

  public static int stringIdAe = 2131823038;

  /**
   * stringIdAf, at 2131823166, closes group A. The group spans 2203 from stringIdA (2131823166
   * minus 2131820963).
   */
  public static int stringIdAf = 2131823166;

  /**
   * Group B repeats group A's names. Its plain entry, 2131820968, is stringIdA plus 5, and
   * stringIdB0 (2131821117) is stringIdA0 plus 1. Entries with the same suffix in different
   * letters sit close together but still differ.
   */
  public static int stringIdB = 2131820968;

  public static int stringIdB0 = 2131821117;

  public static int stringIdB1 = 2131821299;

  public static int stringIdB2 = 2131821456;

  public static int stringIdB3 = 2131821578;

  public static int stringIdB4 = 2131821747;

  public static int stringIdB5 = 2131821853;

  public static int stringIdB6 = 2131822002;

  public static int stringIdB7 = 2131822148;

  public static int stringIdB8 = 2131822287;

  public static int stringIdB9 = 2131822396;

  public static int stringIdBa = 2131822533;

  public static int stringIdBb = 2131822662;

  public static int stringIdBc = 2131822840;

  public static int stringIdBd = 2131822961;

  public static int stringIdBe = 2131823039;

  /**
   * stringIdBf is 2131823176, ten above stringIdAf. The f entries of the uppercase groups rise
   * with the letter, from 2131823166 for A to 2131823225 for Z.
   */
  public static int stringIdBf = 2131823176;

  /**
   * stringIdC is 2131820974, six above stringIdB. The step to stringIdD is only one, so a gap
   * between names says nothing about the gap between their values.
   */
  public static int stringIdC = 2131820974;

  public static int stringIdC0 = 2131821120;

  public static int stringIdC1 = 2131821314;

  public static int stringIdC2 = 2131821457;

  public static int stringIdC3 = 2131821582;

  public static int stringIdC4 = 2131821748;

  public static int stringIdC5 = 2131821854;

  public static int stringIdC6 = 2131822003;

  public static int stringIdC7 = 2131822149;

  public static int stringIdC8 = 2131822288;

  public static int stringIdC9 = 2131822399;

  public static int stringIdCa = 2131822534;

  public static int stringIdCb = 2131822663;

  public static int stringIdCc = 2131822841;

  public static int stringIdCd = 2131822962;

  public static int stringIdCe = 2131823041;

  public static int stringIdCf = 2131823179;

  /**
   * stringIdD is exactly one above stringIdC, yet stringIdD2 (2131821460) is three above
   * stringIdC2 (2131821457). Equal spacing in one suffix column does not carry over to another.
   */
  public static int stringIdD = 2131820975;

  public static int stringIdD0 = 2131821121;

  public static int stringIdD1 = 2131821315;

  public static int stringIdD2 = 2131821460;

  public static int stringIdD3 = 2131821594;

  public static int stringIdD4 = 2131821749;

  public static int stringIdD5 = 2131821855;

  public static int stringIdD6 = 2131822006;

  public static int stringIdD7 = 2131822155;

  public static int stringIdD8 = 2131822289;

  public static int stringIdD9 = 2131822400;

  public static int stringIdDa = 2131822535;

  public static int stringIdDb = 2131822664;

  public static int stringIdDc = 2131822842;

  public static int stringIdDd = 2131822964;

  public static int stringIdDe = 2131823042;

  public static int stringIdDf = 2131823180;

  /**
   * stringIdE is 2131820982, seven above stringIdD. Two names sharing one value would look
   * identical to any code that compares the ints, so a new entry needs a value that no other field
   * in this table already holds.
   */
  public static int stringIdE = 2131820982;

  public static int stringIdE0 = 2131821124;

  public static int stringIdE1 = 2131821320;

  public static int stringIdE2 = 2131821461;

  public static int stringIdE3 = 2131821606;

  public static int stringIdE4 = 2131821750;

  public static int stringIdE5 = 2131821859;

  public static int stringIdE6 = 2131822008;

  public static int stringIdE7 = 2131822156;

  public static int stringIdE8 = 2131822291;

  public static int stringIdE9 = 2131822402;

  public static int stringIdEa = 2131822536;

  public static int stringIdEb = 2131822665;

  public static int stringIdEc = 2131822844;

  public static int stringIdEd = 2131822966;

  public static int stringIdEe = 2131823043;

  public static int stringIdEf = 2131823181;

  /**
   * stringIdF (2131820983) is one above stringIdE, and stringIdF4 (2131821751) is one above
   * stringIdE4 (2131821750). There is no int between those pairs for an extra name.
   */
  public static int stringIdF = 2131820983;

  public static int stringIdF0 = 2131821126;

  public static int stringIdF1 = 2131821324;

  public static int stringIdF2 = 2131821465;

  public static int stringIdF3 = 2131821611;

  public static int stringIdF4 = 2131821751;

  public static int stringIdF5 = 2131821862;

  public static int stringIdF6 = 2131822009;

  public static int stringIdF7 = 2131822160;

  public static int stringIdF8 = 2131822294;

  public static int stringIdF9 = 2131822404;

  public static int stringIdFa = 2131822541;

  public static int stringIdFb = 2131822669;

  public static int stringIdFc = 2131822845;

  public static int stringIdFd = 2131822973;

  public static int stringIdFe = 2131823044;

  public static int stringIdFf = 2131823182;

  /**
   * stringIdG jumps to 2131820994, eleven above stringIdF. That is the widest step between
   * neighbouring plain uppercase entries from A to G; the earlier steps are 5, 6, 1, 7 and 1.
   */
  public static int stringIdG = 2131820994;

  public static int stringIdG0 = 2131821130;

  public static int stringIdG1 = 2131821325;

  public static int stringIdG2 = 2131821467;

  public static int stringIdG3 = 2131821612;

  public static int stringIdG4 = 2131821753;

  public static int stringIdG5 = 2131821863;

  public static int stringIdG6 = 2131822010;

  public static int stringIdG7 = 2131822161;

  public static int stringIdG8 = 2131822295;

  public static int stringIdG9 = 2131822406;

  public static int stringIdGa = 2131822542;

  public static int stringIdGb = 2131822673;

  public static int stringIdGc = 2131822846;

  public static int stringIdGd = 2131822974;

  public static int stringIdGe = 2131823045;

  public static int stringIdGf = 2131823183;

  /**
   * stringIdH is 2131821000, six above stringIdG. In the 2 column, stringIdH2 (2131821478) is
   * eleven above stringIdG2 (2131821467).
   */
  public static int stringIdH = 2131821000;

  public static int stringIdH0 = 2131821131;

  public static int stringIdH1 = 2131821327;

  public static int stringIdH2 = 2131821478;

  public static int stringIdH3 = 2131821613;

  public static int stringIdH4 = 2131821754;

  public static int stringIdH5 = 2131821864;

  public static int stringIdH6 = 2131822011;

  public static int stringIdH7 = 2131822162;

  public static int stringIdH8 = 2131822299;

  public static int stringIdH9 = 2131822408;

  public static int stringIdHa = 2131822543;

  public static int stringIdHb = 2131822674;

  public static int stringIdHc = 2131822847;

  public static int stringIdHd = 2131822975;

  public static int stringIdHe = 2131823046;

  public static int stringIdHf = 2131823186;

  /**
   * stringIdI is 2131821002. The plain uppercase column ends at stringIdZ (2131821043), which is
   * below stringIdA0 (2131821116), so every plain uppercase value is smaller than every uppercase
   * suffix-0 value.
   */
  public static int stringIdI = 2131821002;

  public static int stringIdI0 = 2131821132;

  public static int stringIdI1 = 2131821328;

  public static int stringIdI2 = 2131821484;

  public static int stringIdI3 = 2131821620;

  public static int stringIdI4 = 2131821756;

  public static int stringIdI5 = 2131821865;

  public static int stringIdI6 = 2131822012;

  public static int stringIdI7 = 2131822163;

  public static int stringIdI8 = 2131822302;

  public static int stringIdI9 = 2131822409;

  public static int stringIdIa = 2131822544;

  public static int stringIdIb = 2131822676;

  public static int stringIdIc = 2131822848;

  public static int stringIdId = 2131822976;

  public static int stringIdIe = 2131823047;

  public static int stringIdIf = 2131823192;

  /**
   * stringIdJ (2131821003) is one above stringIdI, but stringIdJ2 (2131821490) is six above
   * stringIdI2 (2131821484).
   */
  public static int stringIdJ = 2131821003;

  public static int stringIdJ0 = 2131821133;

  public static int stringIdJ1 = 2131821329;

  public static int stringIdJ2 = 2131821490;

  public static int stringIdJ3 = 2131821624;

  public static int stringIdJ4 = 2131821759;

  public static int stringIdJ5 = 2131821866;

  public static int stringIdJ6 = 2131822013;

  public static int stringIdJ7 = 2131822164;

  public static int stringIdJ8 = 2131822303;

  public static int stringIdJ9 = 2131822412;

  public static int stringIdJa = 2131822545;

  public static int stringIdJb = 2131822679;

  public static int stringIdJc = 2131822849;

  public static int stringIdJd = 2131822977;

  public static int stringIdJe = 2131823053;

  public static int stringIdJf = 2131823194;

  /**
   * stringIdK is 2131821005. In the 8 column, stringIdK8 (2131822306) is three above stringIdJ8
   * (2131822303).
   */
  public static int stringIdK = 2131821005;

  public static int stringIdK0 = 2131821134;

  public static int stringIdK1 = 2131821330;

  public static int stringIdK2 = 2131821491;

  public static int stringIdK3 = 2131821625;

  public static int stringIdK4 = 2131821760;

  public static int stringIdK5 = 2131821867;

  public static int stringIdK6 = 2131822014;

  public static int stringIdK7 = 2131822165;

  public static int stringIdK8 = 2131822306;

  public static int stringIdK9 = 2131822413;

  public static int stringIdKa = 2131822546;

  public static int stringIdKb = 2131822681;

  public static int stringIdKc = 2131822852;

  public static int stringIdKd = 2131822978;

  public static int stringIdKe = 2131823056;

  public static int stringIdKf = 2131823197;

  /**
   * stringIdL is 2131821006, one above stringIdK. stringIdL3 (2131821632) is seven above
   * stringIdK3 (2131821625).
   */
  public static int stringIdL = 2131821006;

  public static int stringIdL0 = 2131821135;

  public static int stringIdL1 = 2131821331;

  public static int stringIdL2 = 2131821492;

  public static int stringIdL3 = 2131821632;

  public static int stringIdL4 = 2131821761;

  public static int stringIdL5 = 2131821868;

  public static int stringIdL6 = 2131822019;

  public static int stringIdL7 = 2131822167;

  public static int stringIdL8 = 2131822307;

  public static int stringIdL9 = 2131822420;

  public static int stringIdLa = 2131822547;

  public static int stringIdLb = 2131822682;

  public static int stringIdLc = 2131822853;

  public static int stringIdLd = 2131822980;

  public static int stringIdLe = 2131823058;

  public static int stringIdLf = 2131823198;

  /**
   * stringIdM is 2131821008. stringIdM9 (2131822426) is six above stringIdL9 (2131822420).
   */
  public static int stringIdM = 2131821008;

  public static int stringIdM0 = 2131821136;

  public static int stringIdM1 = 2131821332;

  public static int stringIdM2 = 2131821498;

  public static int stringIdM3 = 2131821634;

  public static int stringIdM4 = 2131821762;

  public static int stringIdM5 = 2131821869;

  public static int stringIdM6 = 2131822020;

  public static int stringIdM7 = 2131822168;

  public static int stringIdM8 = 2131822308;

  public static int stringIdM9 = 2131822426;

  public static int stringIdMa = 2131822551;

  public static int stringIdMb = 2131822684;

  public static int stringIdMc = 2131822854;

  public static int stringIdMd = 2131822981;

  public static int stringIdMe = 2131823059;

  public static int stringIdMf = 2131823199;

  /**
   * stringIdN is 2131821009. In the 5 column, stringIdN5 (2131821882) is thirteen above stringIdM5
   * (2131821869).
   */
  public static int stringIdN = 2131821009;

  public static int stringIdN0 = 2131821138;

  public static int stringIdN1 = 2131821336;

  public static int stringIdN2 = 2131821500;

  public static int stringIdN3 = 2131821635;

  public static int stringIdN4 = 2131821763;

  public static int stringIdN5 = 2131821882;

  public static int stringIdN6 = 2131822023;

  public static int stringIdN7 = 2131822169;

  public static int stringIdN8 = 2131822310;

  public static int stringIdN9 = 2131822434;

  public static int stringIdNa = 2131822552;

  public static int stringIdNb = 2131822688;

  public static int stringIdNc = 2131822859;

  public static int stringIdNd = 2131822982;

  public static int stringIdNe = 2131823060;

  public static int stringIdNf = 2131823201;

  /**
   * stringIdO is 2131821010, one above stringIdN. stringIdO3 (2131821646) is eleven above
   * stringIdN3 (2131821635).
   */
  public static int stringIdO = 2131821010;

  public static int stringIdO0 = 2131821139;

  public static int stringIdO1 = 2131821337;

  public static int stringIdO2 = 2131821502;

  public static int stringIdO3 = 2131821646;

  public static int stringIdO4 = 2131821764;

  public static int stringIdO5 = 2131821891;

  public static int stringIdO6 = 2131822026;

  public static int stringIdO7 = 2131822170;

  public static int stringIdO8 = 2131822312;

  public static int stringIdO9 = 2131822437;

  public static int stringIdOa = 2131822553;

  public static int stringIdOb = 2131822692;

  public static int stringIdOc = 2131822860;

  public static int stringIdOd = 2131822983;

  public static int stringIdOe = 2131823061;

  public static int stringIdOf = 2131823202;

  /**
   * stringIdP is 2131821014, four above stringIdO, breaking the run of single steps from M to O
   * (1008, 1009, 1010).
   */
  public static int stringIdP = 2131821014;

  public static int stringIdP0 = 2131821140;

  public static int stringIdP1 = 2131821338;

  public static int stringIdP2 = 2131821503;

  public static int stringIdP3 = 2131821647;

  public static int stringIdP4 = 2131821767;

  public static int stringIdP5 = 2131821896;

  public static int stringIdP6 = 2131822027;

  public static int stringIdP7 = 2131822171;

  public static int stringIdP8 = 2131822313;

  public static int stringIdP9 = 2131822438;

  public static int stringIdPa = 2131822554;

  public static int stringIdPb = 2131822695;

  public static int stringIdPc = 2131822861;

  public static int stringIdPd = 2131822984;

  public static int stringIdPe = 2131823062;

  public static int stringIdPf = 2131823203;

  /**
   * stringIdQ is 2131821015. stringIdQ2 (2131821511) is eight above stringIdP2 (2131821503).
   */
  public static int stringIdQ = 2131821015;

  public static int stringIdQ0 = 2131821141;

  public static int stringIdQ1 = 2131821339;

  public static int stringIdQ2 = 2131821511;

  public static int stringIdQ3 = 2131821649;

  public static int stringIdQ4 = 2131821768;

  public static int stringIdQ5 = 2131821897;

  public static int stringIdQ6 = 2131822030;

  public static int stringIdQ7 = 2131822176;

  public static int stringIdQ8 = 2131822315;

  public static int stringIdQ9 = 2131822439;

  public static int stringIdQa = 2131822558;

  public static int stringIdQb = 2131822696;

  public static int stringIdQc = 2131822862;

  public static int stringIdQd = 2131822985;

  public static int stringIdQe = 2131823063;

  public static int stringIdQf = 2131823204;

  /**
   * stringIdR is 2131821017. In the 0 column, stringIdR0 (2131821150) is nine above stringIdQ0
   * (2131821141).
   */
  public static int stringIdR = 2131821017;

  public static int stringIdR0 = 2131821150;

  public static int stringIdR1 = 2131821340;

  public static int stringIdR2 = 2131821512;

  public static int stringIdR3 = 2131821657;

  public static int stringIdR4 = 2131821769;

  public static int stringIdR5 = 2131821904;

  public static int stringIdR6 = 2131822032;

  public static int stringIdR7 = 2131822181;

  public static int stringIdR8 = 2131822316;

  public static int stringIdR9 = 2131822440;

  public static int stringIdRa = 2131822561;

  public static int stringIdRb = 2131822699;

  public static int stringIdRc = 2131822866;

  public static int stringIdRd = 2131822988;

  public static int stringIdRe = 2131823066;

  public static int stringIdRf = 2131823209;

  /**
   * stringIdS is 2131821020. stringIdS6 (2131822043) is eleven above stringIdR6 (2131822032).
   */
  public static int stringIdS = 2131821020;

  public static int stringIdS0 = 2131821156;

  public static int stringIdS1 = 2131821341;

  public static int stringIdS2 = 2131821514;

  public static int stringIdS3 = 2131821659;

  public static int stringIdS4 = 2131821770;

  public static int stringIdS5 = 2131821905;

  public static int stringIdS6 = 2131822043;

  public static int stringIdS7 = 2131822182;

  public static int stringIdS8 = 2131822317;

  public static int stringIdS9 = 2131822441;

  public static int stringIdSa = 2131822565;

  public static int stringIdSb = 2131822703;

  public static int stringIdSc = 2131822873;

  public static int stringIdSd = 2131822989;

  public static int stringIdSe = 2131823068;

  public static int stringIdSf = 2131823212;

  /**
   * stringIdT is 2131821029, nine above stringIdS, one of the larger steps in the plain uppercase
   * column.
   */
  public static int stringIdT = 2131821029;

  public static int stringIdT0 = 2131821157;

  public static int stringIdT1 = 2131821342;

  public static int stringIdT2 = 2131821515;

  public static int stringIdT3 = 2131821663;

  public static int stringIdT4 = 2131821771;

  public static int stringIdT5 = 2131821907;

  public static int stringIdT6 = 2131822044;

  public static int stringIdT7 = 2131822186;

  public static int stringIdT8 = 2131822319;

  public static int stringIdT9 = 2131822448;

  public static int stringIdTa = 2131822566;

  public static int stringIdTb = 2131822705;

  public static int stringIdTc = 2131822874;

  public static int stringIdTd = 2131822992;

  public static int stringIdTe = 2131823071;

  public static int stringIdTf = 2131823215;

  /**
   * stringIdU is 2131821030. stringIdU7 (2131822195) is nine above stringIdT7 (2131822186).
   */
  public static int stringIdU = 2131821030;

  public static int stringIdU0 = 2131821158;

  public static int stringIdU1 = 2131821347;

  public static int stringIdU2 = 2131821516;

  public static int stringIdU3 = 2131821664;

  public static int stringIdU4 = 2131821776;

  public static int stringIdU5 = 2131821910;

  public static int stringIdU6 = 2131822045;

  public static int stringIdU7 = 2131822195;

  public static int stringIdU8 = 2131822320;

  public static int stringIdU9 = 2131822451;

  public static int stringIdUa = 2131822568;

  public static int stringIdUb = 2131822708;

  public static int stringIdUc = 2131822875;

  public static int stringIdUd = 2131822993;

  public static int stringIdUe = 2131823072;

  public static int stringIdUf = 2131823218;

  /**
   * stringIdV is 2131821031. stringIdV4 (2131821781) is five above stringIdU4 (2131821776).
   */
  public static int stringIdV = 2131821031;

  public static int stringIdV0 = 2131821159;

  public static int stringIdV1 = 2131821350;

  public static int stringIdV2 = 2131821517;

  public static int stringIdV3 = 2131821665;

  public static int stringIdV4 = 2131821781;

  public static int stringIdV5 = 2131821912;

  public static int stringIdV6 = 2131822048;

  public static int stringIdV7 = 2131822196;

  public static int stringIdV8 = 2131822326;

  public static int stringIdV9 = 2131822452;

  public static int stringIdVa = 2131822572;

  public static int stringIdVb = 2131822712;

  public static int stringIdVc = 2131822882;

  public static int stringIdVd = 2131822994;

  public static int stringIdVe = 2131823075;

  public static int stringIdVf = 2131823219;

  /**
   * stringIdW is 2131821037, six above stringIdV. stringIdW1 (2131821361) is eleven above
   * stringIdV1 (2131821350).
   */
  public static int stringIdW = 2131821037;

  public static int stringIdW0 = 2131821160;

  public static int stringIdW1 = 2131821361;

  public static int stringIdW2 = 2131821521;

  public static int stringIdW3 = 2131821666;

  public static int stringIdW4 = 2131821782;

  public static int stringIdW5 = 2131821919;

  public static int stringIdW6 = 2131822049;

  public static int stringIdW7 = 2131822199;

  public static int stringIdW8 = 2131822327;

  public static int stringIdW9 = 2131822459;

  public static int stringIdWa = 2131822576;

  public static int stringIdWb = 2131822713;

  public static int stringIdWc = 2131822883;

  public static int stringIdWd = 2131822996;

  public static int stringIdWe = 2131823081;

  public static int stringIdWf = 2131823221;

  /**
   * stringIdX is 2131821038. stringIdX7 (2131822214) is fifteen above stringIdW7 (2131822199).
   */
  public static int stringIdX = 2131821038;

  public static int stringIdX0 = 2131821164;

  public static int stringIdX1 = 2131821363;

  public static int stringIdX2 = 2131821523;

  public static int stringIdX3 = 2131821667;

  public static int stringIdX4 = 2131821784;

  public static int stringIdX5 = 2131821922;

  public static int stringIdX6 = 2131822051;

  public static int stringIdX7 = 2131822214;

  public static int stringIdX8 = 2131822328;

  public static int stringIdX9 = 2131822460;

  public static int stringIdXa = 2131822577;

  public static int stringIdXb = 2131822715;

  public static int stringIdXc = 2131822887;

  public static int stringIdXd = 2131822997;

  public static int stringIdXe = 2131823082;

  public static int stringIdXf = 2131823222;

  /**
   * stringIdY is 2131821039. stringIdY7 (2131822220) is six above stringIdX7.
   */
  public static int stringIdY = 2131821039;

  public static int stringIdY0 = 2131821165;

  public static int stringIdY1 = 2131821364;

  public static int stringIdY2 = 2131821524;

  public static int stringIdY3 = 2131821668;

  public static int stringIdY4 = 2131821785;

  public static int stringIdY5 = 2131821924;

  public static int stringIdY6 = 2131822052;

  public static int stringIdY7 = 2131822220;

  public static int stringIdY8 = 2131822329;

  public static int stringIdY9 = 2131822461;

  public static int stringIdYa = 2131822580;

  public static int stringIdYb = 2131822716;

  public static int stringIdYc = 2131822890;

  public static int stringIdYd = 2131822999;

  public static int stringIdYe = 2131823088;

  public static int stringIdYf = 2131823223;

  /**
   * stringIdZ (2131821043) is the last plain uppercase entry. The column spans 80 from stringIdA
   * (2131821043 minus 2131820963).
   */
  public static int stringIdZ = 2131821043;

  public static int stringIdZ0 = 2131821167;

  public static int stringIdZ1 = 2131821365;

  public static int stringIdZ2 = 2131821526;

  public static int stringIdZ3 = 2131821669;

  public static int stringIdZ4 = 2131821790;

  public static int stringIdZ5 = 2131821925;

  public static int stringIdZ6 = 2131822056;

  public static int stringIdZ7 = 2131822222;

  public static int stringIdZ8 = 2131822331;

  public static int stringIdZ9 = 2131822462;

  public static int stringIdZa = 2131822582;

  public static int stringIdZb = 2131822717;

  public static int stringIdZc = 2131822891;

  public static int stringIdZd = 2131823001;

  public static int stringIdZe = 2131823089;

  /**
   * stringIdZf (2131823225) closes the uppercase groups. stringIdSmallAg (2131823226) is exactly
   * one above it.
   */
  public static int stringIdZf = 2131823225;

  /**
   * stringIdSmallA is 2131820572, the smallest value in the table and 391 below stringIdA. The
   * lowercase plain entries run from here up to stringIdSmallZ (2131820960), just below stringIdA.
   */
  public static int stringIdSmallA = 2131820572;

  /**
   * stringIdSmallA0 (2131821044) is one above stringIdZ. The lowercase 0 column therefore starts
   * directly after the uppercase plain column and comes before the uppercase 0 column, which
   * starts at 2131821116.
   */
  public static int stringIdSmallA0 = 2131821044;

  public static int stringIdSmallA1 = 2131821168;

  public static int stringIdSmallA2 = 2131821368;

  public static int stringIdSmallA3 = 2131821527;

  public static int stringIdSmallA4 = 2131821670;

  public static int stringIdSmallA5 = 2131821791;

  public static int stringIdSmallA6 = 2131821930;

  public static int stringIdSmallA7 = 2131822057;

  public static int stringIdSmallA8 = 2131822223;

  public static int stringIdSmallA9 = 2131822333;

  public static int stringIdSmallAa = 2131822463;

  public static int stringIdSmallAb = 2131822587;

  public static int stringIdSmallAc = 2131822719;

  public static int stringIdSmallAd = 2131822893;

  public static int stringIdSmallAe = 2131823003;

  public static int stringIdSmallAf = 2131823090;

  /**
   * stringIdSmallAg is 2131823226. Only the Small groups A through O declare a g entry, so code
   * that forms names with a g suffix finds fields only in those groups.
   */
  public static int stringIdSmallAg = 2131823226;

  /**
   * stringIdSmallB (2131820693) is 121 above stringIdSmallA, the widest step between neighbouring
   * plain entries in either case. stringIdSmallB2 (2131821379) is eleven above stringIdSmallA2
   * (2131821368).
   */
  public static int stringIdSmallB = 2131820693;

  public static int stringIdSmallB0 = 2131821045;

  public static int stringIdSmallB1 = 2131821169;

  public static int stringIdSmallB2 = 2131821379;

  public static int stringIdSmallB3 = 2131821530;

  public static int stringIdSmallB4 = 2131821671;

  public static int stringIdSmallB5 = 2131821796;

  public static int stringIdSmallB6 = 2131821934;

  public static int stringIdSmallB7 = 2131822058;

  public static int stringIdSmallB8 = 2131822224;

  public static int stringIdSmallB9 = 2131822334;

  public static int stringIdSmallBa = 2131822464;

  public static int stringIdSmallBb = 2131822588;

  public static int stringIdSmallBc = 2131822720;

  public static int stringIdSmallBd = 2131822894;

  public static int stringIdSmallBe = 2131823005;

  public static int stringIdSmallBf = 2131823093;

  public static int stringIdSmallBg = 2131823227;

  /**
   * stringIdSmallC is 2131820709, sixteen above stringIdSmallB. stringIdSmallCg (2131823230) is
   * three above stringIdSmallBg (2131823227).
   */
  public static int stringIdSmallC = 2131820709;

  public static int stringIdSmallC0 = 2131821052;

  public static int stringIdSmallC1 = 2131821170;

  public static int stringIdSmallC2 = 2131821387;

  public static int stringIdSmallC3 = 2131821532;

  public static int stringIdSmallC4 = 2131821672;

  public static int stringIdSmallC5 = 2131821798;

  public static int stringIdSmallC6 = 2131821937;

  public static int stringIdSmallC7 = 2131822065;

  public static int stringIdSmallC8 = 2131822226;

  public static int stringIdSmallC9 = 2131822337;

  public static int stringIdSmallCa = 2131822467;

  public static int stringIdSmallCb = 2131822589;

  public static int stringIdSmallCc = 2131822723;

  public static int stringIdSmallCd = 2131822895;

  public static int stringIdSmallCe = 2131823006;

  public static int stringIdSmallCf = 2131823094;

  public static int stringIdSmallCg = 2131823230;

  /**
   * stringIdSmallD is 2131820716. stringIdSmallD1 (2131821187) is seventeen above stringIdSmallC1
   * (2131821170).
   */
  public static int stringIdSmallD = 2131820716;

  public static int stringIdSmallD0 = 2131821053;

  public static int stringIdSmallD1 = 2131821187;

  public static int stringIdSmallD2 = 2131821389;

  public static int stringIdSmallD3 = 2131821533;

  public static int stringIdSmallD4 = 2131821673;

  public static int stringIdSmallD5 = 2131821805;

  public static int stringIdSmallD6 = 2131821943;

  public static int stringIdSmallD7 = 2131822066;

  public static int stringIdSmallD8 = 2131822229;

  public static int stringIdSmallD9 = 2131822345;

  public static int stringIdSmallDa = 2131822469;

  public static int stringIdSmallDb = 2131822590;

  public static int stringIdSmallDc = 2131822732;

  public static int stringIdSmallDd = 2131822896;

  public static int stringIdSmallDe = 2131823007;

  public static int stringIdSmallDf = 2131823105;

  public static int stringIdSmallDg = 2131823235;

  /**
   * stringIdSmallE is 2131820738. The plain entries E through J hold six consecutive values,
   * 2131820738 to 2131820743. stringIdSmallE1 (2131821200) is thirteen above stringIdSmallD1.
   */
  public static int stringIdSmallE = 2131820738;

  public static int stringIdSmallE0 = 2131821054;

  public static int stringIdSmallE1 = 2131821200;

  public static int stringIdSmallE2 = 2131821390;

  public static int stringIdSmallE3 = 2131821534;

  public static int stringIdSmallE4 = 2131821674;

  public static int stringIdSmallE5 = 2131821806;

  public static int stringIdSmallE6 = 2131821944;

  public static int stringIdSmallE7 = 2131822072;

  public static int stringIdSmallE8 = 2131822231;

  public static int stringIdSmallE9 = 2131822349;

  public static int stringIdSmallEa = 2131822470;

  public static int stringIdSmallEb = 2131822593;

  public static int stringIdSmallEc = 2131822733;

  public static int stringIdSmallEd = 2131822897;

  public static int stringIdSmallEe = 2131823008;

  public static int stringIdSmallEf = 2131823108;

  public static int stringIdSmallEg = 2131823236;

  /**
   * stringIdSmallF (2131820739) is one above stringIdSmallE. stringIdSmallF4 (2131821684) is ten
   * above stringIdSmallE4 (2131821674).
   */
  public static int stringIdSmallF = 2131820739;

  public static int stringIdSmallF0 = 2131821055;

  public static int stringIdSmallF1 = 2131821202;

  public static int stringIdSmallF2 = 2131821396;

  public static int stringIdSmallF3 = 2131821535;

  public static int stringIdSmallF4 = 2131821684;

  public static int stringIdSmallF5 = 2131821809;

  public static int stringIdSmallF6 = 2131821946;

  public static int stringIdSmallF7 = 2131822075;

  public static int stringIdSmallF8 = 2131822232;

  public static int stringIdSmallF9 = 2131822350;

  public static int stringIdSmallFa = 2131822471;

  public static int stringIdSmallFb = 2131822595;

  public static int stringIdSmallFc = 2131822735;

  public static int stringIdSmallFd = 2131822899;

  public static int stringIdSmallFe = 2131823011;

  public static int stringIdSmallFf = 2131823111;

  public static int stringIdSmallFg = 2131823237;

  /**
   * stringIdSmallG is 2131820740. stringIdSmallGb (2131822606) is eleven above stringIdSmallFb
   * (2131822595).
   */
  public static int stringIdSmallG = 2131820740;

  public static int stringIdSmallG0 = 2131821056;

  public static int stringIdSmallG1 = 2131821203;

  public static int stringIdSmallG2 = 2131821400;

  public static int stringIdSmallG3 = 2131821536;

  public static int stringIdSmallG4 = 2131821687;

  public static int stringIdSmallG5 = 2131821810;

  public static int stringIdSmallG6 = 2131821948;

  public static int stringIdSmallG7 = 2131822079;

  public static int stringIdSmallG8 = 2131822233;

  public static int stringIdSmallG9 = 2131822352;

  public static int stringIdSmallGa = 2131822472;

  public static int stringIdSmallGb = 2131822606;

  public static int stringIdSmallGc = 2131822744;

  public static int stringIdSmallGd = 2131822900;

  public static int stringIdSmallGe = 2131823012;

  public static int stringIdSmallGf = 2131823115;

  public static int stringIdSmallGg = 2131823238;

  /**
   * stringIdSmallH is 2131820741. stringIdSmallHc (2131822757) is thirteen above stringIdSmallGc
   * (2131822744).
   */
  public static int stringIdSmallH = 2131820741;

  public static int stringIdSmallH0 = 2131821057;

  public static int stringIdSmallH1 = 2131821205;

  public static int stringIdSmallH2 = 2131821404;

  public static int stringIdSmallH3 = 2131821540;

  public static int stringIdSmallH4 = 2131821690;

  public static int stringIdSmallH5 = 2131821811;

  public static int stringIdSmallH6 = 2131821949;

  public static int stringIdSmallH7 = 2131822086;

  public static int stringIdSmallH8 = 2131822238;

  public static int stringIdSmallH9 = 2131822356;

  public static int stringIdSmallHa = 2131822473;

  public static int stringIdSmallHb = 2131822612;

  public static int stringIdSmallHc = 2131822757;

  public static int stringIdSmallHd = 2131822902;

  public static int stringIdSmallHe = 2131823013;

  public static int stringIdSmallHf = 2131823116;

  public static int stringIdSmallHg = 2131823239;

  /**
   * stringIdSmallI is 2131820742. Apart from its f entry, group SmallI follows the same pattern as
   * its neighbours.
   */
  public static int stringIdSmallI = 2131820742;

  public static int stringIdSmallI0 = 2131821058;

  public static int stringIdSmallI1 = 2131821207;

  public static int stringIdSmallI2 = 2131821407;

  public static int stringIdSmallI3 = 2131821542;

  public static int stringIdSmallI4 = 2131821693;

  public static int stringIdSmallI5 = 2131821812;

  public static int stringIdSmallI6 = 2131821951;

  public static int stringIdSmallI7 = 2131822095;

  public static int stringIdSmallI8 = 2131822241;

  public static int stringIdSmallI9 = 2131822357;

  public static int stringIdSmallIa = 2131822477;

  public static int stringIdSmallIb = 2131822613;

  public static int stringIdSmallIc = 2131822759;

  public static int stringIdSmallId = 2131822906;

  public static int stringIdSmallIe = 2131823014;

  /**
   * stringIdSmallIf2 holds 2131823121, between stringIdSmallHf (2131823116) and stringIdSmallJf
   * (2131823122). A reflection lookup or reference spelled stringIdSmallIf finds no field.
   */
  public static int stringIdSmallIf2 = 2131823121;

  public static int stringIdSmallIg = 2131823242;

  /**
   * stringIdSmallJ (2131820743) ends the six consecutive plain values that start at SmallE.
   * stringIdSmallJ1 (2131821219) is twelve above stringIdSmallI1 (2131821207).
   */
  public static int stringIdSmallJ = 2131820743;

  public static int stringIdSmallJ0 = 2131821059;

  public static int stringIdSmallJ1 = 2131821219;

  public static int stringIdSmallJ2 = 2131821409;

  public static int stringIdSmallJ3 = 2131821543;

  public static int stringIdSmallJ4 = 2131821694;

  public static int stringIdSmallJ5 = 2131821813;

  public static int stringIdSmallJ6 = 2131821952;

  public static int stringIdSmallJ7 = 2131822100;

  public static int stringIdSmallJ8 = 2131822242;

  public static int stringIdSmallJ9 = 2131822359;

  public static int stringIdSmallJa = 2131822480;

  public static int stringIdSmallJb = 2131822614;

  public static int stringIdSmallJc = 2131822760;

  public static int stringIdSmallJd = 2131822907;

  public static int stringIdSmallJe = 2131823015;

  public static int stringIdSmallJf = 2131823122;

  public static int stringIdSmallJg = 2131823243;

  /**
   * stringIdSmallK is 2131820747, four above stringIdSmallJ. stringIdSmallK6 (2131821967) is
   * fifteen above stringIdSmallJ6 (2131821952).
   */
  public static int stringIdSmallK = 2131820747;

  public static int stringIdSmallK0 = 2131821060;

  public static int stringIdSmallK1 = 2131821221;

  public static int stringIdSmallK2 = 2131821412;

  public static int stringIdSmallK3 = 2131821547;

  public static int stringIdSmallK4 = 2131821695;

  public static int stringIdSmallK5 = 2131821814;

  public static int stringIdSmallK6 = 2131821967;

  public static int stringIdSmallK7 = 2131822114;

  public static int stringIdSmallK8 = 2131822245;

  public static int stringIdSmallK9 = 2131822361;

  public static int stringIdSmallKa = 2131822483;

  public static int stringIdSmallKb = 2131822618;

  public static int stringIdSmallKc = 2131822773;

  public static int stringIdSmallKd = 2131822908;

  public static int stringIdSmallKe = 2131823016;

  public static int stringIdSmallKf = 2131823124;

  public static int stringIdSmallKg = 2131823246;

  /**
   * stringIdSmallL is 2131820751. stringIdSmallLa (2131822493) is ten above stringIdSmallKa
   * (2131822483).
   */
  public static int stringIdSmallL = 2131820751;

  public static int stringIdSmallL0 = 2131821061;

  public static int stringIdSmallL1 = 2131821228;

  public static int stringIdSmallL2 = 2131821414;

  public static int stringIdSmallL3 = 2131821549;

  public static int stringIdSmallL4 = 2131821697;

  public static int stringIdSmallL5 = 2131821815;

  public static int stringIdSmallL6 = 2131821970;

  public static int stringIdSmallL7 = 2131822115;

  public static int stringIdSmallL8 = 2131822246;

  public static int stringIdSmallL9 = 2131822363;

  public static int stringIdSmallLa = 2131822493;

  public static int stringIdSmallLb = 2131822619;

  public static int stringIdSmallLc = 2131822774;

  public static int stringIdSmallLd = 2131822916;

  public static int stringIdSmallLe = 2131823017;

  public static int stringIdSmallLf = 2131823125;

  public static int stringIdSmallLg = 2131823255;

  /**
   * stringIdSmallM (2131820812) is 61 above stringIdSmallL. Steps in the lowercase plain column
   * vary far more than in the uppercase one.
   */
  public static int stringIdSmallM = 2131820812;

  public static int stringIdSmallM0 = 2131821062;

  public static int stringIdSmallM1 = 2131821234;

  public static int stringIdSmallM2 = 2131821419;

  public static int stringIdSmallM3 = 2131821550;

  public static int stringIdSmallM4 = 2131821699;

  public static int stringIdSmallM5 = 2131821818;

  public static int stringIdSmallM6 = 2131821971;

  public static int stringIdSmallM7 = 2131822116;

  public static int stringIdSmallM8 = 2131822248;

  public static int stringIdSmallM9 = 2131822369;

  public static int stringIdSmallMa = 2131822494;

  public static int stringIdSmallMb = 2131822621;

  public static int stringIdSmallMc = 2131822775;

  public static int stringIdSmallMd = 2131822920;

  public static int stringIdSmallMe = 2131823018;

  public static int stringIdSmallMf = 2131823126;

  public static int stringIdSmallMg = 2131823257;

  /**
   * stringIdSmallN (2131820923) is 111 above stringIdSmallM, the second widest step in the
   * lowercase plain column after SmallA to SmallB.
   */
  public static int stringIdSmallN = 2131820923;

  public static int stringIdSmallN0 = 2131821063;

  public static int stringIdSmallN1 = 2131821236;

  public static int stringIdSmallN2 = 2131821420;

  public static int stringIdSmallN3 = 2131821553;

  public static int stringIdSmallN4 = 2131821701;

  public static int stringIdSmallN5 = 2131821819;

  public static int stringIdSmallN6 = 2131821972;

  public static int stringIdSmallN7 = 2131822119;

  public static int stringIdSmallN8 = 2131822255;

  public static int stringIdSmallN9 = 2131822370;

  public static int stringIdSmallNa = 2131822495;

  public static int stringIdSmallNb = 2131822625;

  public static int stringIdSmallNc = 2131822785;

  public static int stringIdSmallNd = 2131822922;

  public static int stringIdSmallNe = 2131823019;

  public static int stringIdSmallNf = 2131823127;

  public static int stringIdSmallNg = 2131823258;

  /**
   * stringIdSmallO is 2131820924, one above stringIdSmallN. stringIdSmallO1 (2131821254) is
   * eighteen above stringIdSmallN1 (2131821236).
   */
  public static int stringIdSmallO = 2131820924;

  public static int stringIdSmallO0 = 2131821064;

  public static int stringIdSmallO1 = 2131821254;

  public static int stringIdSmallO2 = 2131821422;

  public static int stringIdSmallO3 = 2131821557;

  public static int stringIdSmallO4 = 2131821706;

  public static int stringIdSmallO5 = 2131821820;

  public static int stringIdSmallO6 = 2131821975;

  public static int stringIdSmallO7 = 2131822121;

  public static int stringIdSmallO8 = 2131822258;

  public static int stringIdSmallO9 = 2131822371;

  public static int stringIdSmallOa = 2131822496;

  public static int stringIdSmallOb = 2131822628;

  public static int stringIdSmallOc = 2131822790;

  public static int stringIdSmallOd = 2131822925;

  public static int stringIdSmallOe = 2131823020;

  public static int stringIdSmallOf = 2131823128;

  /**
   * stringIdSmallOg, at 2131823309, is the largest value in the table and 51 above stringIdSmallNg
   * (2131823258). It is also the last g entry.
   */
  public static int stringIdSmallOg = 2131823309;

  /**
   * stringIdSmallP (2131820935) starts the lowercase groups that end at f. Its group has no g
   * entry.
   */
  public static int stringIdSmallP = 2131820935;

  public static int stringIdSmallP0 = 2131821066;

  public static int stringIdSmallP1 = 2131821259;

  public static int stringIdSmallP2 = 2131821423;

  public static int stringIdSmallP3 = 2131821561;

  public static int stringIdSmallP4 = 2131821707;

  public static int stringIdSmallP5 = 2131821821;

  public static int stringIdSmallP6 = 2131821978;

  public static int stringIdSmallP7 = 2131822124;

  public static int stringIdSmallP8 = 2131822260;

  public static int stringIdSmallP9 = 2131822372;

  public static int stringIdSmallPa = 2131822497;

  public static int stringIdSmallPb = 2131822629;

  public static int stringIdSmallPc = 2131822791;

  public static int stringIdSmallPd = 2131822927;

  public static int stringIdSmallPe = 2131823021;

  /**
   * stringIdSmallPf (2131823131) is the last entry of group SmallP; the next declaration starts
   * group SmallQ.
   */
  public static int stringIdSmallPf = 2131823131;

  /**
   * stringIdSmallQ is 2131820936. Together with SmallP (2131820935) and SmallR (2131820937) it
   * forms a run of three consecutive plain values.
   */
  public static int stringIdSmallQ = 2131820936;

  public static int stringIdSmallQ0 = 2131821073;

  public static int stringIdSmallQ1 = 2131821260;

  public static int stringIdSmallQ2 = 2131821427;

  public static int stringIdSmallQ3 = 2131821562;

  public static int stringIdSmallQ4 = 2131821708;

  public static int stringIdSmallQ5 = 2131821829;

  public static int stringIdSmallQ6 = 2131821983;

  public static int stringIdSmallQ7 = 2131822125;

  public static int stringIdSmallQ8 = 2131822262;

  public static int stringIdSmallQ9 = 2131822374;

  public static int stringIdSmallQa = 2131822498;

  public static int stringIdSmallQb = 2131822635;

  public static int stringIdSmallQc = 2131822793;

  public static int stringIdSmallQd = 2131822928;

  public static int stringIdSmallQe = 2131823023;

  public static int stringIdSmallQf = 2131823132;

  /**
   * stringIdSmallR is 2131820937. stringIdSmallR0 (2131821092) is nineteen above stringIdSmallQ0
   * (2131821073).
   */
  public static int stringIdSmallR = 2131820937;

  public static int stringIdSmallR0 = 2131821092;

  public static int stringIdSmallR1 = 2131821261;

  public static int stringIdSmallR2 = 2131821428;

  public static int stringIdSmallR3 = 2131821563;

  public static int stringIdSmallR4 = 2131821713;

  public static int stringIdSmallR5 = 2131821834;

  public static int stringIdSmallR6 = 2131821990;

  public static int stringIdSmallR7 = 2131822126;

  public static int stringIdSmallR8 = 2131822263;

  public static int stringIdSmallR9 = 2131822375;

  public static int stringIdSmallRa = 2131822499;

  public static int stringIdSmallRb = 2131822638;

  public static int stringIdSmallRc = 2131822795;

  public static int stringIdSmallRd = 2131822929;

  public static int stringIdSmallRe = 2131823024;

  public static int stringIdSmallRf = 2131823135;

  /**
   * stringIdSmallS is 2131820943, six above stringIdSmallR. stringIdSmallS9 (2131822379) is four
   * above stringIdSmallR9 (2131822375).
   */
  public static int stringIdSmallS = 2131820943;

  public static int stringIdSmallS0 = 2131821093;

  public static int stringIdSmallS1 = 2131821262;

  public static int stringIdSmallS2 = 2131821432;

  public static int stringIdSmallS3 = 2131821564;

  public static int stringIdSmallS4 = 2131821717;

  public static int stringIdSmallS5 = 2131821838;

  public static int stringIdSmallS6 = 2131821991;

  public static int stringIdSmallS7 = 2131822128;

  public static int stringIdSmallS8 = 2131822264;

  public static int stringIdSmallS9 = 2131822379;

  public static int stringIdSmallSa = 2131822510;

  public static int stringIdSmallSb = 2131822642;

  public static int stringIdSmallSc = 2131822799;

  public static int stringIdSmallSd = 2131822930;

  public static int stringIdSmallSe = 2131823026;

  public static int stringIdSmallSf = 2131823138;

  /**
   * stringIdSmallT is 2131820947. stringIdSmallT4 (2131821723) is six above stringIdSmallS4
   * (2131821717).
   */
  public static int stringIdSmallT = 2131820947;

  public static int stringIdSmallT0 = 2131821094;

  public static int stringIdSmallT1 = 2131821263;

  public static int stringIdSmallT2 = 2131821436;

  public static int stringIdSmallT3 = 2131821565;

  public static int stringIdSmallT4 = 2131821723;

  public static int stringIdSmallT5 = 2131821841;

  public static int stringIdSmallT6 = 2131821993;

  public static int stringIdSmallT7 = 2131822129;

  public static int stringIdSmallT8 = 2131822267;

  public static int stringIdSmallT9 = 2131822385;

  public static int stringIdSmallTa = 2131822512;

  public static int stringIdSmallTb = 2131822643;

  public static int stringIdSmallTc = 2131822807;

  public static int stringIdSmallTd = 2131822932;

  public static int stringIdSmallTe = 2131823029;

  public static int stringIdSmallTf = 2131823143;

  /**
   * stringIdSmallU (2131820948) is one above stringIdSmallT. stringIdSmallU8 (2131822269) is two
   * above stringIdSmallT8 (2131822267).
   */
  public static int stringIdSmallU = 2131820948;

  public static int stringIdSmallU0 = 2131821095;

  public static int stringIdSmallU1 = 2131821264;

  public static int stringIdSmallU2 = 2131821437;

  public static int stringIdSmallU3 = 2131821567;

  public static int stringIdSmallU4 = 2131821728;

  public static int stringIdSmallU5 = 2131821842;

  public static int stringIdSmallU6 = 2131821994;

  public static int stringIdSmallU7 = 2131822133;

  public static int stringIdSmallU8 = 2131822269;

  public static int stringIdSmallU9 = 2131822388;

  public static int stringIdSmallUa = 2131822515;

  public static int stringIdSmallUb = 2131822648;

  public static int stringIdSmallUc = 2131822811;

  public static int stringIdSmallUd = 2131822935;

  public static int stringIdSmallUe = 2131823030;

  public static int stringIdSmallUf = 2131823145;

  /**
   * stringIdSmallV is 2131820951. stringIdSmallVd (2131822943) is eight above stringIdSmallUd
   * (2131822935).
   */
  public static int stringIdSmallV = 2131820951;

  public static int stringIdSmallV0 = 2131821096;

  public static int stringIdSmallV1 = 2131821265;

  public static int stringIdSmallV2 = 2131821441;

  public static int stringIdSmallV3 = 2131821569;

  public static int stringIdSmallV4 = 2131821732;

  public static int stringIdSmallV5 = 2131821844;

  public static int stringIdSmallV6 = 2131821995;

  public static int stringIdSmallV7 = 2131822134;

  public static int stringIdSmallV8 = 2131822274;

  public static int stringIdSmallV9 = 2131822389;

  public static int stringIdSmallVa = 2131822516;

  public static int stringIdSmallVb = 2131822649;

  public static int stringIdSmallVc = 2131822813;

  public static int stringIdSmallVd = 2131822943;

  public static int stringIdSmallVe = 2131823032;

  public static int stringIdSmallVf = 2131823148;

  /**
   * stringIdSmallW is 2131820952. stringIdSmallWc (2131822818) is five above stringIdSmallVc
   * (2131822813).
   */
  public static int stringIdSmallW = 2131820952;

  public static int stringIdSmallW0 = 2131821100;

  public static int stringIdSmallW1 = 2131821276;

  public static int stringIdSmallW2 = 2131821443;

  public static int stringIdSmallW3 = 2131821570;

  public static int stringIdSmallW4 = 2131821733;

  public static int stringIdSmallW5 = 2131821846;

  public static int stringIdSmallW6 = 2131821996;

  public static int stringIdSmallW7 = 2131822136;

  public static int stringIdSmallW8 = 2131822275;

  public static int stringIdSmallW9 = 2131822390;

  public static int stringIdSmallWa = 2131822521;

  public static int stringIdSmallWb = 2131822650;

  public static int stringIdSmallWc = 2131822818;

  public static int stringIdSmallWd = 2131822945;

  public static int stringIdSmallWe = 2131823033;

  public static int stringIdSmallWf = 2131823149;

  /**
   * stringIdSmallX is 2131820955. stringIdSmallXc (2131822836) is eighteen above stringIdSmallWc.
   */
  public static int stringIdSmallX = 2131820955;

  public static int stringIdSmallX0 = 2131821101;

  public static int stringIdSmallX1 = 2131821279;

  public static int stringIdSmallX2 = 2131821444;

  public static int stringIdSmallX3 = 2131821572;

  public static int stringIdSmallX4 = 2131821737;

  public static int stringIdSmallX5 = 2131821847;

  public static int stringIdSmallX6 = 2131821997;

  public static int stringIdSmallX7 = 2131822139;

  public static int stringIdSmallX8 = 2131822276;

  public static int stringIdSmallX9 = 2131822391;

  public static int stringIdSmallXa = 2131822522;

  public static int stringIdSmallXb = 2131822656;

  public static int stringIdSmallXc = 2131822836;

  public static int stringIdSmallXd = 2131822946;

  public static int stringIdSmallXe = 2131823034;

  public static int stringIdSmallXf = 2131823152;

  /**
   * stringIdSmallY (2131820956) is one above stringIdSmallX. stringIdSmallYd (2131822956) is ten
   * above stringIdSmallXd (2131822946).
   */
  public static int stringIdSmallY = 2131820956;

  public static int stringIdSmallY0 = 2131821104;

  public static int stringIdSmallY1 = 2131821283;

  public static int stringIdSmallY2 = 2131821453;

  public static int stringIdSmallY3 = 2131821574;

  public static int stringIdSmallY4 = 2131821742;

  public static int stringIdSmallY5 = 2131821849;

  public static int stringIdSmallY6 = 2131821998;

  public static int stringIdSmallY7 = 2131822143;

  public static int stringIdSmallY8 = 2131822277;

  public static int stringIdSmallY9 = 2131822393;

  public static int stringIdSmallYa = 2131822524;

  public static int stringIdSmallYb = 2131822657;

  public static int stringIdSmallYc = 2131822837;

  public static int stringIdSmallYd = 2131822956;

  public static int stringIdSmallYe = 2131823035;

  public static int stringIdSmallYf = 2131823156;

  /**
   * stringIdSmallZ (2131820960) is three below stringIdA (2131820963), so the lowercase plain
   * column ends just before the uppercase plain column begins.
   */
  public static int stringIdSmallZ = 2131820960;

  /**
   * stringIdSmallZ0 (2131821114) is two below stringIdA0 (2131821116). The same
   * lowercase-then-uppercase order holds in the 0 column.
   */
  public static int stringIdSmallZ0 = 2131821114;

  public static int stringIdSmallZ1 = 2131821287;

  public static int stringIdSmallZ2 = 2131821454;

  public static int stringIdSmallZ3 = 2131821576;

  public static int stringIdSmallZ4 = 2131821743;

  public static int stringIdSmallZ5 = 2131821850;

  public static int stringIdSmallZ6 = 2131821999;

  public static int stringIdSmallZ7 = 2131822144;

  public static int stringIdSmallZ8 = 2131822278;

  public static int stringIdSmallZ9 = 2131822394;

  public static int stringIdSmallZa = 2131822525;

  public static int stringIdSmallZb = 2131822658;

  public static int stringIdSmallZc = 2131822838;

  public static int stringIdSmallZd = 2131822958;

  public static int stringIdSmallZe = 2131823036;

  /**
   * stringIdSmallZf (2131823163) is the last declaration, three below stringIdAf (2131823166). Any
   * field added after it is initialized last, but since every initializer is an independent
   * literal, the declaration order does not change any value.
   */
  public static int stringIdSmallZf = 2131823163;
}
