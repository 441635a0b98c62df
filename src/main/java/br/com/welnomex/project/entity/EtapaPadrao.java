/*
 * JPA entity for table tb_etapa_padrao, a named stage template with an integer ordem; the
 * integration tests expect listings of it sorted ascending by ordem.
 */
package br.com.welnomex.project.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "tb_etapa_padrao")
public class EtapaPadrao {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String nome;

    private Integer ordem;

}
