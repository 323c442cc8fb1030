package com.meldavel.framework.atlas;

public class ScaleCalculator {
    /**
     * Both sizes must be positive. For example, 3 to 10 gives stepCount 2 (3→9) and firstDivisor 9
     * (9→10), and 25 to 10 gives secondDivisor 2 (→12) and thirdDivisor 6 (12→10).
     */
    public static ScaleResult computeScale(int currentPagationSize,int baseWale){
        ScaleResult result = new ScaleResult();
        // Equal sizes return a result with every field left at zero.
        if(currentPagationSize==baseWale){return result;}
        int cPage = currentPagationSize;
        if(currentPagationSize<baseWale){
            result.setAscending(true);
            if(baseWale/cPage>1){
                result.setStepCount(baseWale/cPage -1);//可以增加的步数
                cPage = cPage + (cPage * result.getStepCount());
            }
            if(baseWale%cPage!=0){
                result.setFirstDivisor(cPage/(baseWale%cPage));
                cPage += cPage / result.getFirstDivisor();
                if(cPage > baseWale){
                    result.setThirdDivisor(cPage/(cPage-baseWale));//应缩小
                    cPage -= cPage / result.getThirdDivisor();
                }
            }
        }else{
            result.setAscending(false);
            result.setSecondDivisor(currentPagationSize / baseWale);
            cPage = cPage / result.getSecondDivisor();
            if(cPage > baseWale){
                result.setThirdDivisor(cPage/(cPage-baseWale));//应缩小
                cPage -= cPage / result.getThirdDivisor();
            }
        }
        // Later stages alternately correct the undershoot and overshoot left by integer division.
        if(cPage < baseWale){
            result.setFourthDivisor(cPage/(baseWale-cPage));
            cPage = cPage + cPage / result.getFourthDivisor();
            if(cPage > baseWale){
                result.setFifthDivisor(cPage/(cPage-baseWale));
                cPage = cPage - cPage / result.getFifthDivisor();
                if(cPage < baseWale){
                    result.setSixthDivisor(cPage/(baseWale-cPage));
                    cPage = cPage + cPage / result.getSixthDivisor();
                    if(cPage > baseWale){
                        result.setSeventhDivisor(cPage/(cPage-baseWale));
                        result.setEighthDivisor(cPage-baseWale);
                    }
                }
            }
        }
        return result;
    }
}
