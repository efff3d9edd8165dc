/**
 * 床のマス目のデータ。
 * ステージデータは 幅W, 高さH（符号なし1バイトずつ）, W*H バイトのマス（上の行から左→右）を
 * ステージ0から順に並べたもの。Wが0か、データがマスの途中で終わればそのステージは無い。
 * マス: 0空 1壁 2出口 3葉っぱ 4地蔵 5風船、10+k は種類kのキャラクタ（マスは空）
 */
public class Stage{
    /**
     * The colour passed in at construction; this class only stores it.
     */
    private GradColor back;	// 背景色
    private int suuX, suuY;	// マスの数
    /**
     * Cells in row-major order, index y*suuX+x. The array starts empty, so getKind before a
     * successful init goes out of bounds.
     */
    private byte[] masu = new byte[0];	// マスの種類（y*suuX+x）
    private int suuLeaf;	// 残りの葉っぱの数

    private static final int KIND_LEAF = 3;
    private static final int KIND_ACTOR = 10;

    // コンストラクタ
    public Stage(GradColor back){
        this.back = back;
    }

    // idx番のステージを読み込んでキャラクタを置く（無ければfalse）
    public boolean init(byte[] data, int idx, ActorManager actm){
        int ofs = 0;
        int w, h;
        for(int i=0 ; ; i++){
            // Stages are walked from the start, each taking 2+w*h bytes. Example: a 2x2 stage at
            // offset 0, then a 200x1 stage at offset 6 that ends at byte 208; a zero width at
            // offset 208 ends the list.
            if(ofs+2 > data.length) return false;
            // Masking with 0xff reads sizes up to 255, so (byte)200 gives 200, not -56.
            w = data[ofs] & 0xff;
            h = data[ofs+1] & 0xff;
            if(w == 0 || ofs+2+w*h > data.length) return false;
            if(i == idx) break;
            ofs += 2+w*h;
        }
        // The fields change only after the stage is found, so a failed lookup keeps the stage that
        // was loaded before.
        ofs += 2;

        suuX = w;
        suuY = h;
        masu = new byte[w*h];
        // Leaves are counted again on every load, so reloading a stage restores its count.
        suuLeaf = 0;
        for(int y=0 ; y<h ; y++){
            for(int x=0 ; x<w ; x++){
                // The byte is read signed, so values above 127 come out negative and are stored as
                // cell kinds, never taken as pieces.
                int kind = data[ofs++];
                if(kind >= KIND_ACTOR){
                    setKind(0, x, y);
                    // The cell code minus 10 gives the piece kind. If every piece of that kind is
                    // in use, the cell stays empty and no piece is placed.
                    Actor a = actm.getStartItem(kind-KIND_ACTOR);
                    if(a != null){
                        a.init(x, y);
                        a.start();
                    }
                }else{
                    setKind(kind, x, y);
                    if(kind == KIND_LEAF) suuLeaf++;
                }
            }
        }
        return true;
    }

    public int getSuuX(){
        return suuX;
    }
    public int getSuuY(){
        return suuY;
    }

    /**
     * Only the array bounds are checked, so an x past suuX reads a cell of the next row.
     */
    public int getKind(int x, int y){
        return masu[y*suuX+x];
    }
    public void setKind(int kind, int x, int y){
        masu[y*suuX+x] = (byte)kind;
    }

    public int getSuuLeaf(){
        return suuLeaf;
    }
    public void decSuuLeaf(){
        suuLeaf--;
    }

    // 左回転: (x,y) → (y, W-x-1)
    public void leftKaiten(){
        kaiten(true);
    }

    // 右回転: (x,y) → (H-y-1, x)
    public void rightKaiten(){
        kaiten(false);
    }

    private void kaiten(boolean hidari){
        byte[] old = masu;
        int w = suuX, h = suuY;
        // suuX and suuY are swapped before the writes because setKind indexes with the new width.
        // Example for a 3x2 board turned left: old (2,0) goes to (0,0), and old (0,0) goes to
        // (0,2) on the new 2x3 board.
        masu = new byte[w*h];
        suuX = h;
        suuY = w;
        for(int y=0 ; y<h ; y++)
            for(int x=0 ; x<w ; x++)
                setKind(old[y*w+x], hidari ? y : h-y-1, hidari ? w-x-1 : x);
    }
}
